/*
 * Moves a user onto the first open seat. A user who is already seated is kicked first, and the
 * pick is made only after the kick reports code 0. A successful pick then cancels the user's queue
 * entry through the presenter. With no open seat, a toast is shown instead.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.ToastUtils

/**
 * 将用户抱上空麦位（已在麦上的先下麦）
 */
class KickOrPickSeatHandler(private val activity: RoomDetailActivity) : Function2<String, Int?, Unit> {
    override fun invoke(userId: String, value: Int?) {
        // This is the first seat that is neither used nor closed. It is null when the list is null
        // or has no such seat.
        val emptyBean = activity.mVoiceRoomSeatEntityList?.firstOrNull { !it.isUsed && !it.isClose }
        if (emptyBean != null) {
            if (activity.mTRTCVoiceRoom?.isOnSeat(userId) == true) {
                // The pick runs inside the kick callback, so it waits for the kick to finish. A
                // nonzero kick code stops here, with no pick and no queue cancel.
                activity.mTRTCVoiceRoom?.kickSeat(activity.mTRTCVoiceRoom?.getSeatIndex(userId) ?: 0) { kickCode, _ ->
                    if (kickCode == 0) {
                        //下麦成功后抱上空麦位
                        activity.mTRTCVoiceRoom?.pickSeat(emptyBean.index, userId) { pickCode, _ ->
                            if (pickCode == 0) {
                                //取消排队
                                activity.mPresenter?.cancelLineUp(activity.party_id, userId, activity.room_type)
                            }
                        }
                    }
                }
            } else {
                // A user who is not seated is picked straight onto the open seat, with the same
                // queue cancel on code 0.
                activity.mTRTCVoiceRoom?.pickSeat(emptyBean.index, userId) { pickCode, _ ->
                    if (pickCode == 0) {
                        //取消排队
                        activity.mPresenter?.cancelLineUp(activity.party_id, userId, activity.room_type)
                    }
                }
            }
        } else {
            ToastUtils.showShort("暂无空麦位")
        }
    }
}
