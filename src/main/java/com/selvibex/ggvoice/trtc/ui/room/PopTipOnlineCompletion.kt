/*
 * Handles the parse result when PopTipSvgaOnBindView downloads the URL directly because setting up
 * the asset request threw. On success it plays the animation with PopTipOnlinePlayCallback
 * attached. On failure it only logs, with no further fallback and no dismissal.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class PopTipOnlineCompletion : SVGAParser.ParseCompletion {

    private var imageView: SVGAImageView?
    private var atys: RoomDetailActivity
    private var dialog: PopTip?

    constructor(imageView: SVGAImageView?, dialog: PopTip?, atys: RoomDetailActivity) {
        this.imageView = imageView
        this.dialog = dialog
        this.atys = atys
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageView?.videoItem = videoItem
        imageView?.startAnimation()
        imageView?.setCallback(PopTipOnlinePlayCallback(dialog, atys, imageView!!))
    }

    override fun onError() {
        LogUtils.eTag("zhangsan", "PopTip 播放在线文件失败")
    }
}
