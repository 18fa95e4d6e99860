/*
 * Fetches a user's gift wall with one post request and passes the parsed list, or the failure, to
 * the attached view.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GiftWallPresent : GiftWallContract.Present() {

    override fun getMyGiftWall(user_id: String) {
        // A blank id falls back to the logged-in user's id.
        val id = if (user_id.isBlank()) MyApplication.getInstance().user_2.id.toString() else user_id
        Net.post(mContext, UrlUtils().getMyGiftWall, mapOf("user_id" to id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The reply object is written back to JSON text and then parsed as an array of
                // GiftWallBean. A null reply skips parsing and reaches the view as null.
                mView?.getMyGiftWall(t?.let { JSON.parseArray(JSON.toJSONString(it), GiftWallBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
