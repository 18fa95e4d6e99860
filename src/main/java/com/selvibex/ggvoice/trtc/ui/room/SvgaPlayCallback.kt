/*
 * Playback listener for the Svga chain. On each step it copies progress into the activity. At
 * exactly full progress it removes listSvga's head, if there is one, and calls showSvgas with the
 * same view.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class SvgaPlayCallback : SVGACallback {

    private var svgaImageView: SVGAImageView
    private var atys: RoomDetailActivity

    constructor(atys: RoomDetailActivity, svgaImageView: SVGAImageView) {
        this.atys = atys
        this.svgaImageView = svgaImageView
    }

    override fun onPause() {
    }

    /**
     * Dismisses the activity's dialog field, because this class is built without a PopTip of its
     * own.
     */
    override fun onFinished() {
        atys.dialog?.dismiss()
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
        atys.percentage = percentage
        if (percentage == 1.0) {
            if (atys.listSvga.size != 0) {
                atys.listSvga.removeAt(0)
                atys.showSvgas(svgaImageView)
            }
        }

    }
}
