/*
 * Sends the chosen gift when invoked as a no-argument function. It posts to giveGiftToYou with the
 * target user ids, the gift id, the room's party_id and room_type, the count text and is_back 0.
 * The reply is handled by GiftSendCallback, which gets the activity, views, recipient data and
 * pager.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.widget.TextView
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftBean
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.widget.ScrollViewPager

/**
 * Sends the gift picked in the dialog. The count is read from tv_count_gift_to when invoke runs.
 */
internal class GiveGiftRequest(
    private val activity: RoomDetailActivity,
    private val user_ids: String,
    private val giftBean: GiftBean?,
    private val tv_count_gift_to: TextView,
    private val tv_j: TextView?,
    private val userInfo: MyUserBean?,
    private val giftSeatEntityList: List<VoiceRoomSeatEntity>?,
    private val svp: ScrollViewPager
) : () -> Unit {
    /**
     * user_ids is passed on exactly as the caller built it, and gift_id is null when giftBean is
     * null.
     */
    override fun invoke() {
        /* 赠送礼物给用户 */
        Net.post(
            activity.mContext,
            UrlUtils().giveGiftToYou,
            mapOf(
                "user_id" to user_ids,
                "gift_id" to giftBean?.getId(),
                "party_id" to activity.party_id,
                "number" to tv_count_gift_to.text.toString(),
                "room_type" to activity.room_type,
                "is_back" to 0
            ),
            GiftSendCallback(
                activity,
                tv_j,
                userInfo,
                giftSeatEntityList,
                svp,
                tv_count_gift_to,
                activity.mContext
            )
        )
    }
}
