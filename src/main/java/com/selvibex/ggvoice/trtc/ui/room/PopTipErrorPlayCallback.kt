/*
 * Playback listener that PopTipFallbackCompletion attaches once a downloaded animation starts in a
 * PopTip. It copies progress into the activity, handles full progress by working on the activity's
 * listSvga queue, and dismisses its PopTip on finish.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class PopTipErrorPlayCallback : SVGACallback {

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
            // The size check keeps removeAt(0) from throwing on an empty queue. After the head is
            // removed, the same view goes back to the activity's showSvgas.
            if (atys.listSvga.size != 0) {
                atys.listSvga.removeAt(0)
                atys.showSvgas(imageView)
            }
        }

    }


}
