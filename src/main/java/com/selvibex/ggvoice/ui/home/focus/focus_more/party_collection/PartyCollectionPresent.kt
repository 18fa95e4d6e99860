/*
 * Requests one page of ten entries from the cellectionPartyList endpoint and forwards the parsed
 * result, or the failure, to the attached view.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class PartyCollectionPresent : PartyCollectionContract.Present() {
    override fun cellectionPartyList(page: Int) {
        Net.post(
            mContext,
            UrlUtils().cellectionPartyList,
            mapOf("page" to page, "pageNum" to 10),
            object : Net.Callback(mContext, false) {
                // The payload is written back to JSON and parsed as a PartyCollectionBean array; a
                // null payload is passed on as null, which the view handles like an empty page.
                override fun onSuccess(t: Any?) {
                    mView?.cellectionPartyList(if (t == null) null else JSON.parseArray(
                        JSON.toJSONString(t),
                        PartyCollectionBean::class.java
                    ))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

}
