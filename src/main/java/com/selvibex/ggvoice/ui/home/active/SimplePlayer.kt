/*
 * initView runs the base setup first, binds the VideoView, attaches a StandardVideoController with
 * its default components, and only then sets the address and starts playback.
 */
package com.selvibex.ggvoice.ui.home.active

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.widget.player.BaseVideoPlayerActivity
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * Full-screen player of one video of a post, its address in the extra "video_url".
 */
class SimplePlayer : BaseVideoPlayerActivity<VideoView>() {

    override val layoutResId: Int
        get() = R.layout.activity_simple_player

    override fun initView() {
        super.initView()
        mVideoView = findViewById(R.id.player)
        val controller = StandardVideoController(this)
        controller.addDefaultControlComponent("", false)
        mVideoView!!.setVideoController(controller)
        // getStringExtra returns null when the extra is missing, so setUrl then receives null.
        mVideoView!!.setUrl(intent.getStringExtra("video_url"))
        mVideoView!!.start()
    }
}
