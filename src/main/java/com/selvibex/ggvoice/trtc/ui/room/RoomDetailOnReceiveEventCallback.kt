/*
 * Reacts to a successful IM call by announcing that the user held in the shared Ref lost manager
 * status. The notice is shown locally, then broadcast to the room as JSON text. The Ref's element
 * is read when success arrives, not when the callback is built.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.tencent.imsdk.v2.V2TIMCallback
import kotlin.jvm.internal.Ref

class RoomDetailOnReceiveEventCallback(
        private val partyManagerChildBean: Ref.ObjectRef<PartyManagerChildBean>,
        private val activity: RoomDetailActivity,
) : V2TIMCallback {
    override fun onSuccess() {
        val msgEntity = MsgEntity()
        msgEntity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // Role 1 is credited as owner, and every other role as manager.
        msgEntity.content = "${partyManagerChildBean.element.nickname}被${if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管"}解除房管"
        activity.showImMsg(msgEntity)

        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { errCode, errMsg -> LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$errCode...$errMsg") }
    }

    override fun onError(code: Int, desc: String?) {

    }
}
