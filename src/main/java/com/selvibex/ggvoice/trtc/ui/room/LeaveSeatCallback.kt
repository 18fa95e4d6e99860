/*
 * Ignores the menu choice and asks the voice room to leave the seat. The completion stops the
 * user's own music, clears dialogMusic and logs the result code, whatever that code is.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils

internal class LeaveSeatCallback(private val activity: RoomDetailActivity) :
    (Int?) -> Unit {
    override fun invoke(choice: Int?) {
        activity.mTRTCVoiceRoom?.leaveSeat { code, msg ->
            activity.stopMyPlayingMusic()
            activity.dialogMusic = null
            LogUtils.eTag(
                activity.TAG,
                "leaveSeat..." + code + "..." + msg
            )
        }
    }
}
