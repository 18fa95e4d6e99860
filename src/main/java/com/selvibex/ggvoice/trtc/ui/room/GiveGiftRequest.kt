package com.selvibex.ggvoice.trtc.ui.room

import android.widget.TextView
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftBean
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.widget.ScrollViewPager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * Sends the gift picked in the dialog. Every field is a Ref.ObjectRef, so values are read when
 * invoke runs, not when this object is built.
 */
internal class GiveGiftRequest(
    private val activity: RoomDetailActivity,
    private val user_ids: Ref.ObjectRef<String>,
    private val giftBean: Ref.ObjectRef<GiftBean>,
    private val tv_count_gift_to: Ref.ObjectRef<TextView>,
    private val tv_j: Ref.ObjectRef<TextView>,
    private val userInfo: Ref.ObjectRef<MyUserBean>,
    private val giftSeatEntityList: Ref.ObjectRef<List<VoiceRoomSeatEntity>>,
    private val svp: Ref.ObjectRef<ScrollViewPager>
) : Function0<Unit> {
    /**
     * "number" is the text of tv_count_gift_to exactly as shown. gift_id is null when no GiftBean
     * is held. is_back is always 0 here.
     */
    override fun invoke() {
        /* 赠送礼物给用户 */
        Net.post(
            activity.mContext,
            UrlUtils().giveGiftToYou,
            mapOf(
                "user_id" to user_ids.element,
                "gift_id" to giftBean.element?.getId(),
                "party_id" to activity.party_id,
                "number" to tv_count_gift_to.element.text.toString(),
                "room_type" to activity.room_type,
                "is_back" to 0
            ),
            GiveGiftResultCallback(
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
