/*
 * Handles the parse result when PopTipLocalCompletion's bundled-asset decode fails and the URL is
 * downloaded instead. On success it loads the animation into the view, starts it and attaches
 * PopTipErrorPlayCallback with the same PopTip and activity.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class PopTipFallbackCompletion : SVGAParser.ParseCompletion {

    private var imageView: SVGAImageView?
    private lateinit var atys: RoomDetailActivity
    private var dialog: PopTip?

    constructor(imageView: SVGAImageView?, dialog: PopTip?, atys: RoomDetailActivity) {
        this.imageView = imageView
        this.dialog = dialog
        this.atys = atys
    }


    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageView?.videoItem = videoItem
        imageView?.startAnimation()
        imageView?.setCallback(PopTipErrorPlayCallback(dialog, atys, imageView!!))
    }

    /**
     * This is the last stage of the chain: there is no further fallback, and the PopTip is not
     * dismissed here.
     */
    override fun onError() {
        LogUtils.eTag("zhangsan", "PopTip 播放在线文件失败")
    }
}
