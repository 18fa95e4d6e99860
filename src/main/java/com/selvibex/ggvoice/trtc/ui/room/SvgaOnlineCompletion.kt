/*
 * Handles the parse result of the download that SvgaLocalCompletion starts when its asset decode
 * fails. On success it loads and starts the animation and attaches SvgaPlayCallback with the
 * activity and view. On failure it only logs, ending the chain without dismissing anything.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaOnlineCompletion : SVGAParser.ParseCompletion {

    private var svgaImageView: SVGAImageView?
    private  var atys: RoomDetailActivity

    constructor(svgaImageView: SVGAImageView?, atys: RoomDetailActivity) {
        this.svgaImageView = svgaImageView
        this.atys = atys
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView?.videoItem = videoItem
        svgaImageView?.startAnimation()
        svgaImageView?.setCallback(SvgaPlayCallback( atys, svgaImageView!!))
    }

    override fun onError() {
        LogUtils.eTag("zhangsan", "播放在线文件失败")
    }
}
