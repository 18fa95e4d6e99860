/*
 * Playback listener that PopTipLocalCompletion attaches when the bundled asset decodes. It stores
 * progress in the activity, pops listSvga's head and calls showSvgas at full progress, and
 * dismisses its PopTip on finish.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class PopTipPlayCallback : SVGACallback {

    private var imageView: SVGAImageView
    private  var atys: RoomDetailActivity
    private var dialog: PopTip?


    constructor(dialog: PopTip?, atys: RoomDetailActivity, imageView: SVGAImageView) {
        this.dialog = dialog
        this.atys = atys
        this.imageView = imageView
    }

    override fun onPause() {
    }

    override fun onFinished() {
        dialog?.dismiss()
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
        atys.percentage = percentage
        if (percentage == 1.0) {
            // Checking the size first keeps removeAt(0) from throwing when the queue is already
            // empty.
            if (atys.listSvga.size != 0) {
                atys.listSvga.removeAt(0)
                atys.showSvgas(imageView)
            }
        }

    }


}
