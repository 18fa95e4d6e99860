/*
 * Fetches one page of recharge records by posting its number to the rechargeList endpoint. The
 * payload is written back to JSON and parsed into RechargeLogBean objects. A null payload reaches
 * the view as null, and failures go to onError.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class RechargeLogPresent : RechargeLogContract.Present() {
    override fun rechargeRecord(page: Int) {
        Net.post(mContext, UrlUtils().rechargeList, mapOf("page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.rechargeRecord(
                        if (t == null) null
                        else JSON.parseArray(JSON.toJSONString(t), RechargeLogBean::class.java)
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        });
    }
}
