/*
 * Requests the gift list for the given type and hands the parsed GiftBean list to the attached
 * view, or calls the view's onError on failure.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GiftChildPresent : GiftChildContract.Present() {
    override fun giftWall(type: String) {
        Net.post(mContext, UrlUtils().getGiftList, mapOf("type" to type), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped response is serialized back to JSON text so fastjson can parse it as
                // a typed GiftBean list.
                mView?.giftWall(JSON.parseArray(JSON.toJSONString(t), GiftBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
