/*
 * Hands the chat text to the presenter's no-talk check, with the room id and own user id (empty if
 * null), and always returns true without reading any result.
 */
package com.selvibex.ggvoice.trtc.ui.room

/**
 * 发送聊天消息：先查是否被禁言，未被禁言才发出
 */
class NoTalkHandler(private val activity: RoomDetailActivity) : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean {
        activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", value)
        return true
    }
}
