/*
 * Loads one page of the voice fans list or the voice idol list by posting the page number, then
 * hands the result to the attached view. Both requests share one shape: any failure only calls the
 * view's onError. Because mView is accessed with a null check, a reply that arrives after the view
 * is gone does nothing.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/**
 *    desc   : 语音卡：声音粉丝榜
 */
class VoiceFansListChildPresent : VoiceFansListChildContract.Present() {
    override fun getVoiceFansList(page: Int) {
        Net.post(mContext, UrlUtils().getVoiceFansList, mapOf("page" to page), object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // The untyped payload is written back to a JSON string so fastjson can bind it to
                // a list of VoiceFansBean; a null payload reaches the view as null.
                mView?.getVoiceFansList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),VoiceFansBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getVoiceIdolList(page: Int) {
        Net.post(mContext, UrlUtils().getVoiceIdolList, mapOf("page" to page), object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // Idol entries are parsed into the same VoiceFansBean type as fan entries.
                mView?.getVoiceIdolList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),VoiceFansBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
