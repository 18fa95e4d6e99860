/*
 * Sends typed text to the presenter with the room and own user ids, then reports it as handled.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal class RoomDetailSetListenerTextCallback(
        private val activity: RoomDetailActivity,
) : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", text)
        return true
    }
}
