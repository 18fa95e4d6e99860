/*
 * Fetches one page of withdrawal records by posting its number to the withdrawalList endpoint. The
 * payload is re-parsed into WithdrawLogBean objects, and a null payload reaches the view as null.
 * Unlike the recharge presenter, it passes true to Net.Callback.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.withdraw.withdraw_log

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class WithdrawLogPresent : WithdrawLogContract.Present() {
    override fun withdrowRecord(page: Int) {
        Net.post(mContext, UrlUtils().withdrawalList, mapOf("page" to page), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.withdrowRecord(
                        if (t == null) null
                        else JSON.parseArray(JSON.toJSONString(t), WithdrawLogBean::class.java)
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        });
    }
}
