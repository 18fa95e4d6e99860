/*
 * Asks the server for the live room categories by posting room_type 2. The view gets a list of
 * LiveTypeBean, or null when the response body is null, and a failed request goes to the view's
 * onError.
 */
package com.selvibex.ggvoice.ui.live

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class LivePresent : LiveContract.Present() {
    override fun getLiveType() {
        Net.post(mContext, UrlUtils().getPartyType, mapOf("room_type" to 2),
                object :
                        Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The untyped result is written out as JSON and parsed again to turn it
                        // into beans.
                        mView?.getLiveType(
                                if (t == null) null else JSON.parseArray(
                                        JSON.toJSONString(t),
                                        LiveTypeBean::class.java
                                )
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }
}
