package com.selvibex.ggvoice.widget.player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import xyz.doikki.videoplayer.player.VideoView

/**
 * Base for a screen that plays one video in mVideoView: onCreate sets layoutResId and runs
 * initView, where the subclass finds and starts the player. The player pauses and resumes with the
 * screen and is released with it; Back first leaves full screen.
 */
abstract class BaseVideoPlayerActivity<T : VideoView> : AppCompatActivity() {

    protected var mVideoView: T? = null

    protected abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        initView()
    }

    protected open fun initView() {
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView?.release()
    }

    override fun onBackPressed() {
        if (mVideoView?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
