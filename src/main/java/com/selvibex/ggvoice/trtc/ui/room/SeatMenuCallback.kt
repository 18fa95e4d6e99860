/*
 * Turns a seat menu choice into a voice room call. Choice 1 calls closeSeat with false and, on
 * result code 0, takes the seat; 2 makes the same closeSeat call without taking the seat; 3
 * inverts the seat's mute state. Null and any other value do nothing.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity

internal class SeatMenuCallback(
    private val activity: RoomDetailActivity,
    private val seatIndex: Int,
    private val seatEntity: VoiceRoomSeatEntity
) :
    (Int?) -> Unit {
    override fun invoke(choice: Int?) {
        if (choice == 1) {
            // Reopen the seat, then take it shortly after the change succeeded
            activity.mTRTCVoiceRoom?.closeSeat(
                seatIndex, false
            ) { code, msg ->
                LogUtils.eTag(activity.TAG, "closeSeat..." + code + "..." + msg)
                // Only a zero result code schedules the entry. The 500 ms postDelayed goes through
                // the ll_left_jia_zu view, and if that view is not found nothing is posted.
                if (code == 0) {
                    activity.findViewById<LinearLayout>(R.id.ll_left_jia_zu)
                        ?.postDelayed(
                            { activity.enterSeat(seatIndex) }, 500
                        )
                }
            }

        } else if (choice == 2) {
            activity.mTRTCVoiceRoom?.closeSeat(
                seatIndex, false
            ) { code, msg -> LogUtils.eTag(activity.TAG, "closeSeat..." + code + "..." + msg) }
        } else if (choice == 3) {
            activity.mTRTCVoiceRoom?.muteSeat(
                seatEntity.index,
                !seatEntity.isMute
            ) { code, msg -> LogUtils.eTag(activity.TAG, "muteSeat..." + code + "..." + msg) }
        }
    }
}
