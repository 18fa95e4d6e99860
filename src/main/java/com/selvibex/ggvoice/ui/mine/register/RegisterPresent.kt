/*
 * Presenter for registration. setpwd checks that both password fields are filled, posts them to
 * the set-password endpoint and on success calls the view's setpwd so the activity can route
 * onward. bindUser posts an invite code and calls the view's bindUser on success.
 */
package com.selvibex.ggvoice.ui.mine.register

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class RegisterPresent : RegisterContract.Present(){
    override fun setpwd(password: String, repPassword: String) {

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }

        if (TextUtils.isEmpty(repPassword)) {
            ToastUtils.showShort("请重复输入密码")
            return

        }

        // The catch covers only exceptions thrown while Net.post is being called, and toasts their
        // message.
        try {
            Net.post(mContext, UrlUtils().setpwd,
                    mapOf("password" to password,"repPassword" to repPassword)
                    , object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {

                    mView?.setpwd()

                }

                override fun onError(apiException: Throwable?) {

                    mView?.onError()
                }

                // Server messages go to Net's default handling first and are then toasted.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
        } catch (e: Exception) {

            ToastUtils.showShort(e.message)
        }

    }

    override fun bindUser(invite_no: String) {
        Net.post(mContext, UrlUtils().bindUser,
                mapOf("invite_no" to invite_no)
                , object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {

                mView?.bindUser()

            }

            // Forwards to the view's onError, which RegisterActivity leaves empty.
            override fun onError(apiException: Throwable?) {

                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

}
