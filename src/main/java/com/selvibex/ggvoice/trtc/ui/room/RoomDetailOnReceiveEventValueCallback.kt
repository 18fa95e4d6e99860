/*
 * On success of an IM friend-list operation, posts a room notice that the user in the shared Ref
 * was removed from the blacklist. The operation results in t are not inspected. The notice appears
 * in the local message list first and is then sent to the room as JSON text.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.jvm.internal.Ref

class RoomDetailOnReceiveEventValueCallback(
        private val partyManagerChildBean: Ref.ObjectRef<PartyManagerChildBean>,
        private val activity: RoomDetailActivity,
) : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    override fun onSuccess(t: List<V2TIMFriendOperationResult>?) {
        val msgEntity = MsgEntity()
        msgEntity.type = BaseEntity.TYPE_ROOM_GONGGAO
        msgEntity.content = "用户${partyManagerChildBean.element.nickname}被${if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管"}解除拉黑"
        activity.showImMsg(msgEntity)

        // mTRTCVoiceRoom is force-unwrapped, so a null room throws here.
        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { errCode, errMsg -> LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$errCode...$errMsg") }
    }

    override fun onError(code: Int, desc: String?) {

    }
}
