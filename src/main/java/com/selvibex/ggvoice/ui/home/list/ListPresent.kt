/*
 * Fetches one page of party rooms, ten per page, and passes the parsed list or the failure back to
 * the attached view.
 */
package com.selvibex.ggvoice.ui.home.list

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ListPresent : ListContract.Present() {
    override fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        Net.post(mContext,UrlUtils().getPartyList,
            mapOf("type_id" to type_id,"all" to all , "is_recommend" to is_recommend,
                "thispage" to thispage , "pagenum" to 10), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is serialised back to JSON and parsed as a ListBean list. A null
                // body is passed on as null, which the view treats as an empty page.
                mView?.getLiveRankList(if (t==null) null else JSON.parseArray(JSON.toJSONString(t),
                    ListBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                // The view's onError steps its page counter back by one.
                mView?.onError()
            }

        })
    }
}
