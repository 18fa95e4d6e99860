/*
 * Sends the SMS-code and password-reset requests through Net.post and passes each result back to
 * the view. In both callbacks, success calls the matching view method, errors go to the view's
 * onError, and any server message is shown as a short toast after the base Callback handling.
 * setpwd checks its inputs locally and toasts the first missing field without sending anything.
 * The two password entries are sent as they are, and this class does not compare them.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_password

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ModifyPasswordPresent : ModifyPasswordContract.Present() {

    override fun send_code(mobile: String, event: String) {
        Net.post(
            mContext,
            UrlUtils().send_code,
            mapOf(
                "mobile" to mobile,
                "event" to event
            ),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.send_code()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            }
        )
    }

    override fun setpwd(mobile: String, password: String, repPassword: String, captcha: String) {
        // The checks run as code, then password, then repeat, and stop at the first empty one. If
        // all three are empty, only the prompt for the code appears.
        if (TextUtils.isEmpty(captcha)){
            ToastUtils.showShort("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(password)){
            ToastUtils.showShort("请输入密码")
            return
        }
        if (TextUtils.isEmpty(repPassword)){
            ToastUtils.showShort("请重复输入密码")
            return
        }

        // Any exception thrown while the request is built or sent is shown as a toast with its
        // message instead of reaching the caller.
        try {
            Net.post(
                mContext,
                UrlUtils().setpwd,
                mapOf(
                    "mobile" to mobile,
                    "password" to password,
                    "repPassword" to repPassword,
                    "captcha" to captcha
                ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.setpwd()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                }
            )
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }

    }
}
