/*
 * First stage of the PopTip animation chain; it receives the result of decoding a bundled asset.
 * On success the animation plays in the view with PopTipPlayCallback attached. On failure it
 * retries by downloading urls and hands that result to PopTipFallbackCompletion.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

class PopTipLocalCompletion : SVGAParser.ParseCompletion {
    private var imageView: SVGAImageView?
    private var atys: RoomDetailActivity
    private var dialog: PopTip?
    private var urls: String?
    private var svgaParser: SVGAParser


    constructor(
        imageView: SVGAImageView?,
        dialog: PopTip?,
        atys: RoomDetailActivity,
        urls: String?,
        svgaParser: SVGAParser
    ) {
        this.imageView = imageView
        this.dialog = dialog
        this.atys = atys
        this.urls = urls
        // The parser built in PopTipSvgaOnBindView is kept so the download retry reuses it instead
        // of creating another.
        this.svgaParser = svgaParser
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageView?.videoItem = videoItem
        imageView?.startAnimation()
        imageView?.setCallback(PopTipPlayCallback(dialog, atys, imageView!!))
    }

    override fun onError() {
        LogUtils.eTag("zhangsan", "PopTip 播放本地文件失败")
        LogUtils.eTag("zhangsan", "PopTip 播放在线文件：$urls")
        // If urls is null or malformed, URL throws and the catch only prints the trace. In that
        // case neither completion runs and the PopTip is not dismissed here.
        try {
            svgaParser.decodeFromURL(
                URL(urls),
                PopTipFallbackCompletion(imageView, dialog, atys)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
