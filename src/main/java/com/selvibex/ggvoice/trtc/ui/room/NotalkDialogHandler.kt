/*
 * Passes the entered text, the room id and its own user id (empty if null) to isNotalk, and always
 * returns true.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal class NotalkDialogHandler(private val activity: RoomDetailActivity) : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", value)
        return true
    }
}
