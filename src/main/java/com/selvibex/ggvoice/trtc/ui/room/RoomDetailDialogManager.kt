/*
 * Maps a numeric menu choice about a room member to a moderation action, carried out through the
 * owning activity's presenter or voice-room object. Manager changes, the online-list lookup and
 * heat clearing go to the presenter. Taking someone off the mic and seat muting go to the voice
 * room and need the member's seat. Muting, blacklisting and kicking open a follow-up dialog whose
 * handler gets the same activity and user. Null or unlisted choices fall through the when and do
 * nothing.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.ui.dialog.DialogTime2
import com.selvibex.ggvoice.trtc.ui.dialog.DialogTime3
import com.selvibex.ggvoice.trtc.ui.dialog.DialogTime4
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.kongzue.dialogx.dialogs.MessageDialog

internal class RoomDetailDialogManager(
        private val activity: RoomDetailActivity,
        private val userInfo: MyUserBean?,
        private val seatEntity: VoiceRoomSeatEntity?,
) : (Int?) -> Unit {

    override fun invoke(choice: Int?) {
        when (choice) {
            0 -> {//设为房管
                // userInfo is force-unwrapped here and in case 10, so a null user throws instead
                // of being skipped.
                activity.mPresenter.partyManageSet(activity.party_id, userInfo!!, 1, 0, activity.room_type)
            }
            10 -> {//取消房管
                activity.mPresenter.partyManageSetDel(activity.party_id, userInfo!!, 1, activity.room_type)
            }
            11 -> {
                activity.mPresenter?.getListOnline(activity.party_id, userInfo?.id ?: "")
            }
            1 -> {//抱下麦
                if (seatEntity == null) {
                    ToastUtils.showShort("该用户不在麦上")
                    return
                }
                activity.mTRTCVoiceRoom?.kickSeat(seatEntity.index) { code, desc ->
                    LogUtils.eTag(activity.TAG, "kickSeat...$code...$desc")
                }
            }
            2 -> {//禁麦
                if (seatEntity == null) {
                    ToastUtils.showShort("该用户不在麦上")
                    return
                }
                // Toggles the seat: a seat whose isMute is true is sent false, so one menu item
                // both mutes and unmutes.
                activity.mTRTCVoiceRoom?.muteSeat(seatEntity.index, !seatEntity.isMute) { code, desc ->
                    LogUtils.eTag(activity.TAG, "muteSeat...$code...$desc")
                }
            }
            82 -> {//清空热度
                val dialog = MessageDialog.show("确定清空 ${userInfo?.nickname} 的热度吗？", " ", "确定", "取消")
                // Clearing runs only on confirm, and returning false lets the dialog close.
                dialog.setOkButton { baseDialog, v ->
                    activity.mPresenter?.partyClearCharm(activity.roomId, userInfo?.id ?: "")
                    false
                }
            }
            3 -> {
                DialogTime4(activity.mContext, MuteUserHandler(activity, userInfo)).show()
            }
            4 -> {
                DialogTime3(activity.mContext, BlacklistConfirmHandler(activity, userInfo)).show()
            }
            5 -> {
                DialogTime2(activity.mContext, KickUserHandler(activity, userInfo)).show()
            }
        }
    }
}
