/*
 * When parsing succeeds, plays the parsed animation on the given view and attaches a
 * SvgaErrorFinishedCallback so the activity's queue moves on; a parse failure is only logged.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

internal class SvgaErrorParseCompletion(private val svgaImageView: SVGAImageView?, private val activity: RoomDetailActivity) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView?.setVideoItem(videoItem)
        svgaImageView?.startAnimation()
        // The callback is attached after startAnimation and only when the view is non-null.
        svgaImageView?.let { it.callback = SvgaErrorFinishedCallback(activity, it) }
    }

    override fun onError() {
        LogUtils.eTag("kelvo", "PopTip 播放在线文件失败")
    }
}
