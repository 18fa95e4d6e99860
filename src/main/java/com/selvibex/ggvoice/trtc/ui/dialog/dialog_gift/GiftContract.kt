/*
 * Declares the presenter and view pair for the gift dialog: the presenter requests gift types,
 * sends gifts and fetches the chest image URL, and the view receives each result through a
 * matching callback.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GiftContract {
    abstract class Present : BasePresent<View>() {
//        获取礼物列表
        abstract fun getGiftType()

//        赠送礼物
        abstract fun giveGiftToYou(user_id: String, gift_id: String, party_id: String, number: String, room_type: Int, is_back: Int)

        /**
         * The bag variant also carries the bag gift list, so the view's second giveGiftToYou
         * callback can receive it.
         */
        abstract fun giveGiftToYou(bagGifts: MutableList<BagBean>?, user_id: String, gift_id: String, party_id: String, number: String, room_type: Int, is_back: Int)

//        获取神秘宝箱网址
        abstract fun getChestImg()
    }

    interface View : BaseView {
//        获取礼物列表
        fun getGiftType(mutableList: List<GiftTypeBean>?)

//        获取神秘宝箱网址
        fun getChestImg(img: String?)

//        赠送礼物
        fun giveGiftToYou(s: String?, bagIsGiftAll: Boolean)

        /**
         * Receives the recipient ids and the bag list given to the presenter, together with the
         * server response text.
         */
        fun giveGiftToYou(user_ids: String, bagGifts: MutableList<BagBean>?, s: String?)
    }
}
