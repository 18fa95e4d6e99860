/*
 * Implements the presenter by posting to two endpoints and passing the results or errors to the
 * attached view. When mView is null, the result is dropped.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ExchangePresent :ExchangeContract.Present() {

    override fun exchangeList() {
        Net.post(mContext, UrlUtils().getExchmoneyConfig, mapOf<String,Any>(), object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // A null payload reaches the view as null; any other payload is serialised back to
                // JSON and parsed as a list of ExchangeBean.
                mView?.exchangeList(if(t==null) null else JSON.parseArray(JSON.toJSONString(t),ExchangeBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun exchange(exchange_id: String?, money: String?) {
        val map = mutableMapOf<String, String?>()
        // Null or empty arguments are left out of the request rather than sent blank, so an option
        // id, a custom money amount, or both may be posted.
        if (!exchange_id.isNullOrEmpty()) {
            map["exchange_id"] = exchange_id
        }
        if (!money.isNullOrEmpty()) {
            map["money"] = money
        }
        Net.post(mContext, UrlUtils().jewelExchange, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The outcome reaches the view only through the server message passed to onMessage,
            // because onSuccess does nothing.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                mView?.exchange(msg)
            }
        })
    }
}
