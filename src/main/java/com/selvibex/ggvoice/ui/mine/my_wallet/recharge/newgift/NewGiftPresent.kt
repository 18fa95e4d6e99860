/*
 * Requests the user's bag list and claims the gifts of one bag, passing results on to the attached
 * view. getBaglist turns the untyped response into a NewGiftBean through a fastjson string round
 * trip. getBagGift posts the bag_id and only signals that the claim is done. Server messages for a
 * claim are also shown as a toast.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class NewGiftPresent : NewGiftContract.Present() {
    override fun getBaglist() {
        // The bag list request sends no parameters.
        val map = mapOf<String,String>()
        Net.post(mContext,UrlUtils().getBaglist, map,object : Net.Callback(mContext, false){
            override fun onSuccess(data: Any?) {
                mView?.getBaglist(data?.let {
                    JSON.parseObject(JSON.toJSONString(it),NewGiftBean::class.java)
                })
            }

            override fun onError(throwable: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getBagGift(bag_id: String) {
        val map = mapOf("bag_id" to bag_id)
        Net.post(mContext,UrlUtils().getBagGift,map,object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                // The response body is ignored, so the view only learns that the claim went
                // through.
                mView?.getBagGift()
            }

            override fun onMessage(errorCode: Int, msg: String) {
                // The default handling runs first, and then the server message is shown as a long
                // toast.
                super.onMessage(errorCode, msg)
                ToastUtils.showLong(msg)
            }

            override fun onError(throwable: Throwable?) {
                mView?.onError()
            }
        })
    }
}
