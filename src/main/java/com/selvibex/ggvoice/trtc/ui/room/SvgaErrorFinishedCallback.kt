/*
 * Drives the activity's SVGA queue from playback progress. Each step stores the percentage on the
 * activity; at exactly 1.0, with a nonempty listSvga, it drops the head and calls showSvgas for
 * the next one. Finishing dismisses activity.dialog.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

internal class SvgaErrorFinishedCallback(private val activity: RoomDetailActivity, private val svgaImageView: SVGAImageView) : SVGACallback {
    override fun onPause() {

    }

    override fun onFinished() {
        activity.dialog?.dismiss()
    }

    override fun onRepeat() {

    }

    override fun onStep(frame: Int, percentage: Double) {
        activity.percentage = percentage
        if (percentage == 1.0 && activity.listSvga.size != 0) {
            activity.listSvga.removeAt(0)
            activity.showSvgas(svgaImageView)
        }
    }
}
