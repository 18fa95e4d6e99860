/*
 * Requests the party category list with no parameters. On success the result is re-serialized and
 * parsed into PartyTypeBean objects for the view's getPatyType, with a null result passed on as
 * null; any failure calls the view's onError.
 */
package com.selvibex.ggvoice.ui.party

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class PartyPresent : PartyContract.Present() {
    override fun getPatyType() {
        Net.post(mContext, UrlUtils().getPartyType, mapOf(), object :
                Net.Callback(mContext, false) {
                override fun onSuccess(result: Any?) {
                    mView?.getPatyType(result?.let { JSON.parseArray(JSON.toJSONString(it),PartyTypeBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
