/*
 * Handles the parse result of a bundled-asset decode in a chain that holds no PopTip. On success
 * it plays the animation with SvgaPlayCallback attached. On failure it retries by downloading urls
 * with the parser it was given.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

class SvgaLocalCompletion : SVGAParser.ParseCompletion {

    private lateinit var atys: RoomDetailActivity
    private var svgaImageView: SVGAImageView?
    private var urls: String
    private lateinit var svgaParser: SVGAParser

    constructor(
        svgaImageView: SVGAImageView?,
        atys: RoomDetailActivity,
        urls: String,
        svgaParser: SVGAParser
    ) {
        this.svgaImageView = svgaImageView
        this.atys = atys
        this.urls = urls
        this.svgaParser = svgaParser
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView?.videoItem = videoItem
        svgaImageView?.startAnimation()
        svgaImageView?.setCallback(SvgaPlayCallback(atys, svgaImageView!!))
    }

    override fun onError() {
        // The log text names PopTip, although this class holds no dialog of its own.
        LogUtils.eTag("zhangsan", "PopTip 播放本地文件失败")
        LogUtils.eTag("zhangsan", "PopTip 播放在线文件：$urls")

        // The download result goes to SvgaOnlineCompletion, which attaches the same
        // SvgaPlayCallback as on asset success.
        try {
            // If urls is malformed, URL throws and the catch only prints the trace, so no
            // completion runs.
            svgaParser.decodeFromURL(URL(urls), SvgaOnlineCompletion(svgaImageView, atys))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
