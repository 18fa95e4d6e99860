/*
 * Fetches one page of the dynamic list by posting type and page to the getDynamicList URL. On
 * success the payload is serialised again with fastjson and parsed as a list of ActiveBean. On
 * failure the view's onError is called.
 */
package com.selvibex.ggvoice.ui.home.active

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ActiveChildPresent : ActiveChildContract.Present() {
    override fun getDynamicList(type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getDynamicList, mapOf("type" to type, "page" to page), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(data: Any?) {
                // A null payload reaches the view as null, and getDynamicList treats that the same
                // as an empty page.
                mView?.getDynamicList(data?.let {
                    JSON.parseArray(JSON.toJSONString(data), ActiveBean::class.java)
                })
            }

        })
    }

}
