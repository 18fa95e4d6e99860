/*
 * Implements the gift dialog presenter: each method posts one request through Net and forwards the
 * result to the attached view, if any, through its matching callback. Failures call the view's
 * onError, except for the chest image request, whose errors are ignored. The two gifting methods
 * send the same parameters to the same endpoint. The bag variant differs in its callback flag and
 * in notifying the view twice on success.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GiftPresent : GiftContract.Present() {
    //        获取礼物列表
    override fun getGiftType() {
        Net.post(mContext, UrlUtils().getGiftType, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null response reaches the view as a null list. Otherwise the response is
                // re-serialized so that fastjson can parse GiftTypeBean items.
                mView?.getGiftType(t?.let { JSON.parseArray(JSON.toJSONString(t), GiftTypeBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    //        赠送礼物
    override fun giveGiftToYou(user_id: String, gift_id: String, party_id: String, number: String, room_type: Int, is_back: Int) {
        Net.post(mContext, UrlUtils().giveGiftToYou, mapOf(
                "user_id" to user_id,
                "gift_id" to gift_id,
                "party_id" to party_id,
                "number" to number,
                "room_type" to room_type,
                "is_back" to is_back
        ),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // Passes false as the view's bagIsGiftAll flag.
                        mView?.giveGiftToYou(t.toString(), false)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    //        赠送背包礼物
    override fun giveGiftToYou(bagGifts: MutableList<BagBean>?, user_id: String, gift_id: String, party_id: String, number: String, room_type: Int, is_back: Int) {
        Net.post(mContext, UrlUtils().giveGiftToYou, mapOf(
                "user_id" to user_id,
                "gift_id" to gift_id,
                "party_id" to party_id,
                "number" to number,
                "room_type" to room_type,
                "is_back" to is_back
        ),
                object : Net.Callback(mContext, is_back == 1) {
                    override fun onSuccess(t: Any?) {
                        mView?.giveGiftToYou(t.toString(), true)
                        // Runs after the general callback and gives the view the recipient ids and
                        // the caller's bag list, with the same response text.
                        mView?.giveGiftToYou(user_id, bagGifts, t.toString())
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    //        获取神秘宝箱网址
    override fun getChestImg() {
        Net.post(mContext, UrlUtils().getWebsiteInfo, mapOf("params" to "boxGiftLogo"),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        mView?.getChestImg(t?.toString())
                    }

                    override fun onError(apiException: Throwable?) {

                    }
                })
    }
}
