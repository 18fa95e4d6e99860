package com.selvibex.ggvoice.trtc.ui.room

/**
 * 禁言切换
 */
class NoTalkHandler(private val activity: RoomDetailActivity) : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean {
        // A null own user id is sent as an empty string.
        activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", value)
        // Always returns true, whatever the request does.
        return true
    }
}
