/*
 * Fills a PopTip's custom layout with an SVGA animation for a URL. onBind finds the svga view,
 * builds one parser from the application context, and first asks for a bundled asset named after
 * the URL's last path segment, passing PopTipLocalCompletion, which downloads if the asset fails.
 * Only if setting up that request throws does it download directly through PopTipOnlineCompletion.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.R
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

import java.net.URL

class PopTipSvgaOnBindView : OnBindView<PopTip> {
    private var url: String?
    private lateinit var atys: RoomDetailActivity

    /**
     * The layout id goes to the OnBindView constructor, and onBind later receives the view built
     * from that layout.
     */
    constructor(atys: RoomDetailActivity, url: String?) : super(R.layout.layout_custom_svga_view) {
        this.atys = atys
        this.url = url
    }


    override fun onBind(dialog: PopTip?, v: View) {
        var svgaImageView: SVGAImageView = v.findViewById<SVGAImageView>(R.id.svga)
        val mSvgaParser = SVGAParser(atys.getApplicationContext())
        try {
            // Try the bundled asset named after the last path segment first, download on failure
            var index = url?.lastIndexOf("/")
            // For "x/y/b.svga", index is the last slash, substring keeps "/b.svga" and the replace
            // leaves "b.svga". A url with no slash gives index -1 and substring throws. A null url
            // stays null through the safe calls until assets!! throws; both cases land in the
            // catch.
            var suffix = url?.substring(index!!)
            var assets = suffix?.replace("/", "")
            LogUtils.eTag("zhangsan", "PopTip 播放本地文件：$assets")

            mSvgaParser.decodeFromAssets(
                assets!!,
                PopTipLocalCompletion(
                    svgaImageView,
                    dialog,
                    atys,
                    url,
                    mSvgaParser
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("zhangsan", "PopTip 播放在线文件：$url")

            // This direct download runs only for exceptions thrown while starting the asset
            // decode. Decode failures reported later go to PopTipLocalCompletion.onError instead.
            try {
                val url = URL(url)
                mSvgaParser.decodeFromURL(url, PopTipOnlineCompletion(svgaImageView, dialog, atys))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
