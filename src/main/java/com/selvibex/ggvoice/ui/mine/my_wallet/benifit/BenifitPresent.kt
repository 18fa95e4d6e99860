/*
 * Loads the benefit screen's balance from the same getUserMoney endpoint the wallet screen uses,
 * with an empty POST body.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit

import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class BenifitPresent : BenifitContract.Present() {

    override fun getUserJewel() {
        val url = UrlUtils().getUserMoney
        Net.post(mContext, url, mapOf<String, Any>(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is round-tripped through fastjson into UserJewelBean. A null
                // response reaches the view as null, and failures go to the view's onError.
                mView?.getUserJewel(if (t==null)null else com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(t), UserJewelBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
