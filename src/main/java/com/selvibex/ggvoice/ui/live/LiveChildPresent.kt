/*
 * Fetches one page of the party rank list and passes it to the view as LiveBean objects.
 */
package com.selvibex.ggvoice.ui.live

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class LiveChildPresent : LiveChildContract.Present() {
    override fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        val url = UrlUtils().getPartyRankList
        // room_type is always sent as 2.
        val map = mapOf(
                "type_id" to type_id,
                "all" to all,
                "is_recommend" to is_recommend,
                "thispage" to thispage,
                "room_type" to 2
        )
        Net.post(mContext,url,map,object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The payload is turned back into JSON text and parsed as a LiveBean array. A null
                // payload reaches the view as null, and the view treats that as an empty page.
                val list = if(t == null) null else JSON.parseArray(JSON.toJSONString(t),LiveBean::class.java)
                mView?.getLiveRankList(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
