/*
 * Sends the two message-tab requests through Net.post and delivers typed results to the attached
 * view. Each result is serialized to a JSON string and parsed into the target bean, whatever
 * structure it arrived in. A failed notification request is ignored, while a failed guild request
 * calls the view's onError.
 */
package com.selvibex.ggvoice.ui.message

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.message.gonghui_notify.GonghuiNotifyBean

class MessagePresent : MessageContract.Present() {

    override fun getMessage() {
        val getMessageUrl = UrlUtils().getMessage
        val map: Map<String, Any> = mapOf("flag" to 1)
        Net.post(getMContext(), getMessageUrl, map, object : Net.Callback(getMContext(), false) {
            override fun onSuccess(result: Any?) {
                // A null result passes null to the view, so the fragment keeps its previous
                // notification text.
                getMView()?.getMessage(result?.let { JSON.parseObject(JSON.toJSONString(it),NotifyBean::class.java) })
            }

            override fun onError(e: Throwable?) {
            }

        })
    }

    override fun guildAssistantList() {
        val url = UrlUtils().guildAssistantList
        // No parameters are sent, unlike getMessage, which sends flag 1.
        val map: Map<String, Any> = emptyMap()
        Net.post(getMContext(), url, map, object : Net.Callback(getMContext(), false) {
            override fun onSuccess(result: Any?) {
                getMView()?.guildAssistantList(result?.let { JSON.parseObject(JSON.toJSONString(it),GonghuiNotifyBean::class.java) })
            }

            override fun onError(e: Throwable?) {
                // In MessageFragment, onError is empty, so the guild row keeps its current text.
                getMView()?.onError()
            }

        })
    }
}
