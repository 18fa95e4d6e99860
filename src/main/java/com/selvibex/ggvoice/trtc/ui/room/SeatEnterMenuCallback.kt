/*
 * Turns a seat menu choice into an action. Choice 1 allows entering and takes the seat, 2 closes
 * it and 3 toggles its mute state. Any other value, including null, does nothing.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity

internal class SeatEnterMenuCallback(
    private val activity: RoomDetailActivity,
    private val seatIndex: Int,
    private val seatEntity: VoiceRoomSeatEntity
) :
    (Int?) -> Unit {
    override fun invoke(choice: Int?) {
        if (choice == 1) {
            activity.is_allowed_enter_seat = true
            activity.enterSeat(seatIndex)
        } else if (choice == 2) {
            activity.mTRTCVoiceRoom?.closeSeat(
                seatIndex, true
            ) { code, msg -> LogUtils.eTag(activity.TAG, "closeSeat..." + code + "..." + msg) }
        } else if (choice == 3) {
            // Mute targets seatEntity.index, not seatIndex, and inverts the captured isMute, so a
            // seat that was muted when the menu was built is unmuted.
            activity.mTRTCVoiceRoom?.muteSeat(
                seatEntity.index,
                !seatEntity.isMute
            ) { code, msg -> LogUtils.eTag(activity.TAG, "muteSeat..." + code + "..." + msg) }
        }
    }
}
