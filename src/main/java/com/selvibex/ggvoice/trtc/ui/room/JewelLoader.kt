/*
 * Fetches the current user's jewel balance and shows it in tvJ. Because it implements () -> Unit,
 * an instance can be passed directly wherever a plain function is expected.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

internal class JewelLoader(private val activity: RoomDetailActivity, private val tvJ: TextView?) : () -> Unit {
    override fun invoke() {
        Net.post(activity.mContext, UrlUtils().getUserJewel, mapOf(), object : Net.Callback(activity.mContext, false) {
            override fun onSuccess(data: Any?) {
                val bean = if (data == null) {
                    null
                } else {
                    JSON.parseObject(JSON.toJSONString(data), UserJewelBean::class.java)
                }

                // The result is written on the UI thread, so invoke may be run from any thread; a
                // null reply leaves the view with empty text.
                activity.runOnUiThread {
                    tvJ?.text = bean?.jewel
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

}
