/*
 * Sends the family assistant requests to the server through Net.post and hands the results back to
 * the attached view. A successful list load is converted into a GonghuiNotifyBean. A successful
 * examine triggers the view's reload. Failures of either request go to the view's onError.
 */
package com.selvibex.ggvoice.ui.message.gonghui_notify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GonghuiNotifyPresent : GonghuiNotifyContract.Present() {
    override fun guildAssistantList() {
        // The list request sends no parameters.
        Net.post(mContext, UrlUtils().guildAssistantList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped response is converted into GonghuiNotifyBean by serializing it to
                // JSON and parsing it back. A null response passes null, which the view shows as
                // two empty lists.
                mView?.guildAssistantList(t?.let{
                    JSON.parseObject(JSON.toJSONString(t), GonghuiNotifyBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildJoininExamine(joinin_id: String, is_pass: Int) {
        Net.post(
            mContext,
            UrlUtils().guildJoininExamine,
            mapOf("joinin_id" to joinin_id, "is_pass" to is_pass),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.guildJoininExamine()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // The default message handling runs first, then the server's message is also shown
                // as a short toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
