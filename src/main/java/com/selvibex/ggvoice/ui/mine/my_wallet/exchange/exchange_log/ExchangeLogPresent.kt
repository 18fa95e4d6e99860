/*
 * Posts the page number to one of two list endpoints and hands the parsed ExchangeLogBean list, or
 * the failure, back to the attached view.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ExchangeLogPresent : ExchangeLogContract.Present() {
    override fun rechargeRecord(page: Int) {
        Net.post(mContext,UrlUtils().rechargeList, mapOf(
            Pair("page",page)
        ),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The reply is written back to JSON text and parsed as an array of beans; a null
                // reply is passed as null, which the view handles like an empty page.
                mView?.rechargeRecord(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeLogBean::class.java) })
            }
            override fun onError(apiException: Throwable?) {
                // Failures from either endpoint go to the same onError, which ends the refresh
                // indicators and lowers the page counter.
                mView?.onError()
            }
        })
    }
    override fun exchsoundRecord(page: Int) {
        Net.post(mContext,UrlUtils().exchangeList, mapOf(
            Pair("page",page)
        ),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.exchsoundRecord(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeLogBean::class.java) })
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
