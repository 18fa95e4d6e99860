/*
 * Passes a chosen emoji, which may be null, to the presenter's isNotalkEmoji, along with the room
 * id and the own user id (empty if unset).
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.EmojiBean

internal class EmojiSelectCallback(private val activity: RoomDetailActivity) :
    (EmojiBean?) -> Unit {
    override fun invoke(emojeBean: EmojiBean?) {
        activity.mPresenter?.isNotalkEmoji(
            activity.roomId, activity.mSelfUserId ?: "", emojeBean
        )
    }
}
