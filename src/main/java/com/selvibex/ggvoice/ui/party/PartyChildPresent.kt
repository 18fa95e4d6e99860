/*
 * Fetches one page of party rooms, posting type_id, all, is_recommend and thispage. On success the
 * raw result is re-serialized to JSON and parsed into a PartyBean list for the view's
 * getPartyRankList, or passed on as null when the result is null. Failures call the view's
 * onError.
 */
package com.selvibex.ggvoice.ui.party

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class PartyChildPresent : PartyChildContract.Present() {
    override fun getPartyRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        Net.post(mContext, UrlUtils().getPartyRankList,
            mapOf("type_id" to type_id,"all" to all,"is_recommend" to is_recommend,"thispage" to thispage), object :
                Net.Callback(mContext, false) {
                override fun onSuccess(result: Any?) {
                    mView?.getPartyRankList(result?.let { JSON.parseArray(JSON.toJSONString(it),PartyBean::class.java) })
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
