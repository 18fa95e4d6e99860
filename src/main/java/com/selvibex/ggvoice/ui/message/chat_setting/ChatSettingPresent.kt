/*
 * Runs the chat-settings network requests through Net.post and hands the results to the attached
 * view. Each callback goes through mView?, so if no view is attached the result is dropped.
 */
package com.selvibex.ggvoice.ui.message.chat_setting

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean

class ChatSettingPresent : ChatSettingContract.Present() {

    override fun getUserInfo(user_id: String) {
        Net.post(mContext, UrlUtils().getUserInfo, params = mapOf("user_id" to user_id),callback = object : Net.Callback(mContext, false) {
            // A null response passes null on, which the view ignores.
            override fun onSuccess(t: Any?) {
                // the raw response is re-serialized and mapped onto the user bean
                mView?.getUserInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), MyUserBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun addBlacklist(black_user_id: String) {
        // The id is posted under "black_user_id"; success only notifies the view, which then adds
        // the same id to the IM blacklist.
        Net.post(mContext, UrlUtils().addBlacklist, params = mapOf("black_user_id" to black_user_id),callback = object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.addBlacklist()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Shows the server message as a toast on top of the base handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }


}
