/*
 * Plays a parsed SVGA animation on an optional view without attaching a playback callback, so
 * nothing moves a queue or dismisses a dialog when it ends.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

internal class SvgaParseCompletion(private val view: SVGAImageView?) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Exceptions from setting or starting the animation are caught and logged so they do not
        // reach the parser.
        try {
            view?.setVideoItem(videoItem)
            view?.startAnimation()
        } catch (e: Exception) {
            Log.e("orange", e.message.toString())
        }
    }

    /**
     * A parse failure is only logged; the view is left as it was.
     */
    override fun onError() {
        LogUtils.eTag("orange", "播放在线文件：播放失败")
    }
}
