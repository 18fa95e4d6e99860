/*
 * Requests one page of records by posting type, page and a fixed pageNum of 10 through Net. It
 * then hands the view either a parsed list or an onError call.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class DetailedRightPresent : DetailedRightContract.Present() {
    override fun getMySoundCoinRecord(type: Int, page: Int) {
        Net.post(
            mContext,
            UrlUtils().getMySoundCoinRecordNew,
            mapOf("type" to type, "page" to page, "pageNum" to 10),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getMySoundCoinRecord(
                        t?.let {
                            // The untyped response is written back to a JSON string with fastjson
                            // and parsed into DetailedRightBean objects. A null response reaches
                            // the view as null.
                            JSON.parseArray(
                                JSON.toJSONString(it), DetailedRightBean::class.java
                            )
                        }
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }
}
