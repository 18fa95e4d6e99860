/*
 * When an IM friend-list operation succeeds, tells the room in two steps that targetUser was
 * blacklisted. First a custom message of type TYPE_ROOM_MANAGE_SET3 carrying only the user id goes
 * out. A visible notice follows only from that send's completion callback.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class RoomDetailPartyManageSetValueCallback(
        private val targetUser: MyUserBean,
        private val activity: RoomDetailActivity,
) : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    override fun onSuccess(t: List<V2TIMFriendOperationResult>?) {
        val msgEntity = MsgEntity()
        msgEntity.type = BaseEntity.TYPE_ROOM_MANAGE_SET3
        msgEntity.content = targetUser.id
        // The notice is built inside this callback whatever errCode is, so it is shown and sent
        // even if the custom message failed.
        activity.mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(msgEntity)) { errCode, errMsg ->
            LogUtils.eTag(activity.TAG, "sendRoomCustomMsg...$errCode...$errMsg")

            val msgEntity = MsgEntity()
            msgEntity.type = BaseEntity.TYPE_ROOM_GONGGAO
            msgEntity.content = "用户${targetUser.nickname}被${if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管"}拉黑"
            activity.showImMsg(msgEntity)

            activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { errCode, errMsg -> LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$errCode...$errMsg") }
        }
    }

    override fun onError(code: Int, desc: String?) {

    }
}
