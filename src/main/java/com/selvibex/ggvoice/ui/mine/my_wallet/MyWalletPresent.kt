/*
 * Fetches the wallet balance with an empty POST body and passes the result to the attached view.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet

import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyWalletPresent : MyWalletContract.Presnet() {

    override fun getUserMoney() {
        val url = UrlUtils().getUserMoney
        Net.post(mContext, url, mapOf<String, Any>(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // fastjson serializes the untyped response back to JSON and parses it as
                // UserJewelBean. mView is null-checked, so a detached view is skipped.
                mView?.getUserMoney(if (t==null)null else com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(t), UserJewelBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
