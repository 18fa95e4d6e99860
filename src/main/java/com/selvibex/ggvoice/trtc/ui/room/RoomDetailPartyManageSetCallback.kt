/*
 * After a successful IM call, announces that targetUser was made a room manager, showing the
 * notice locally before broadcasting the same JSON as room text. The sender label comes from
 * activity.role: 1 means owner, and any other value means manager.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.tencent.imsdk.v2.V2TIMCallback

class RoomDetailPartyManageSetCallback(
        private val targetUser: MyUserBean,
        private val activity: RoomDetailActivity,
) : V2TIMCallback {
    override fun onSuccess() {
        val msgEntity = MsgEntity()
        msgEntity.type = BaseEntity.TYPE_ROOM_GONGGAO
        msgEntity.content = "${targetUser.nickname}被${if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管"}设为房管"
        activity.showImMsg(msgEntity)

        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { errCode, errMsg -> LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$errCode...$errMsg") }
    }

    override fun onError(code: Int, desc: String?) {

    }
}
