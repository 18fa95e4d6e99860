/*
 * Shows the chosen emoji on the user's own seat right away, then broadcasts it to the room as a
 * JSON custom message carrying the seat index, role and emoji, so other clients can show it too.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.os.Handler
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity

/**
 * 表情消息处理
 */
class EmojiMessageHandler(private val activity: RoomDetailActivity) : Function1<String?, Unit> {
    override fun invoke(emoji: String?) {
        activity.showSeatEmoji(activity.mySeatIndex, emoji)
        val msg = MsgEntity()
        msg.type = BaseEntity.TYPE_ROOM_SEAT_EMOJI
        msg.setSeat(activity.mySeatIndex)
        msg.setRole(activity.role)
        msg.content = emoji
        // The broadcast goes out after 500 ms; a failed send is only logged, so the local emoji
        // stays shown either way.
        Handler().postDelayed({
            activity.mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(msg)) { errCode, errInfo ->
                LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$errCode...$errInfo")
            }
        }, 500) //0.5秒后才发消息
    }
}
