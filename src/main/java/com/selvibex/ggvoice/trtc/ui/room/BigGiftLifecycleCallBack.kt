/*
 * Sets the activity's bigGiftSequence entry for one banner to true while that banner is shown and
 * to false once it is dismissed.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout

internal class BigGiftLifecycleCallBack(private val activity: RoomDetailActivity, private val sequence: Int) :
    DialogXBaseRelativeLayout.OnLifecycleCallBack() {
    override fun onShow() {
        activity.bigGiftSequence.set(sequence, true)
    }

    override fun onDismiss() {
        activity.bigGiftSequence.set(sequence, false)
    }
}
