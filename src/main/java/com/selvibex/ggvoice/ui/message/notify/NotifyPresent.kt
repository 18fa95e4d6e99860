/*
 * Sends requests to the message endpoints and hands the results to the attached view. getMessage
 * posts flag 0 with the page number, turns the untyped response into NotifyBean objects by writing
 * it to JSON and parsing it back, and passes a null response through as null; failures reach the
 * view's onError.
 */
package com.selvibex.ggvoice.ui.message.notify

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.message.NotifyBean

class NotifyPresent:
    NotifyContract.Present() {
    override fun getMessage(page: Int) {
        Net.post(mContext, UrlUtils().getMessage, mapOf("flag" to 0,"page" to page),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getMessage(if (t == null)null else JSON.parseArray(JSON.toJSONString(t), NotifyBean::class.java))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    /**
     * Only the id goes to the server; the position is kept so that, once the delete succeeds, the
     * view knows which row to remove.
     */
    override fun delMessage(id: String, position: Int) {
        Net.post(mContext, UrlUtils().delMessage, mapOf("id" to id ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.delMessage(position)
                }

                // A failed delete leaves the list and the page counter as they are.
                override fun onError(apiException: Throwable?) {
                }
            })
    }
}
