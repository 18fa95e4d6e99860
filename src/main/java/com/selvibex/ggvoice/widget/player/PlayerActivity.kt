/*
 * Opens a player screen for a media address given in the launching intent's "url" extra, titled by
 * its "title" extra, both put there by the companion start method. initView wires a
 * StandardVideoController with prepare, complete, error, title, playback-control and gesture
 * components to the VideoView, hands it the address and starts playback. A state listener logs the
 * video size on playing, and onPause releases a player still preparing. The window is flagged
 * secure.
 */
package com.selvibex.ggvoice.widget.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * 描述：播放页面
 */
class PlayerActivity : BaseVideoPlayerActivity<VideoView>() {
    private var counter = 0

    /**
     * Reads videoSize as a two-element array, index 0 being width and index 1 height, and logs
     * both.
     */
    private val mOnStateChangeListener: BaseVideoView.OnStateChangeListener =
        object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            // Runs on each change into STATE_PLAYING, so playing again after a pause logs the size
            // again.
            override fun onPlayStateChanged(playState: Int) {
                if (playState == VideoView.STATE_PLAYING) {
                    val mVideoView = mVideoView!!
                    val videoSize = mVideoView.videoSize
                    L.d("视频宽：" + videoSize[0])
                    L.d("视频高：" + videoSize[1])
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
        // display on non-secure screens.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    protected override fun initView() {
        super.initView()
        val mActivity: Activity = this@PlayerActivity
        BarUtils.transparentStatusBar(mActivity)
        BarUtils.setStatusBarLightMode(mActivity, false)
        val ll_topbar = findViewById<LinearLayout>(R.id.ll_topbar)
        // The status bar is made transparent just above, so the top bar is pushed down by its
        // height plus 4 px; a 63 px status bar gives 67 px of top padding.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        mVideoView = findViewById<VideoView>(R.id.player)
        val intent = intent
        if (intent != null) {
            val controller = StandardVideoController(this)
            //根据屏幕方向自动进入/退出全屏
            controller.setEnableOrientation(true)
            val prepareView = PrepareView(this)
            prepareView.setClickStart()
            controller.addControlComponent(prepareView)
            controller.addControlComponent(CompleteView(this))
            controller.addControlComponent(ErrorView(this))
            val titleView = TitleView(this)
            controller.addControlComponent(titleView)
            controller.addControlComponent(VodControlView(this))
            controller.addControlComponent(GestureView(this))
            controller.setCanChangePosition(true)
            // getStringExtra returns null when the extra is absent, so the title may be null.
            titleView.setTitle(intent.getStringExtra("title"))
            mVideoView!!.setVideoController(controller)
            val url = intent.getStringExtra("url")
            if (TextUtils.isEmpty(url)) {
                if (Intent.ACTION_VIEW == intent.action) {
                }
            }
            // The address is passed on as read, even when it is null or empty.
            mVideoView!!.setUrl(url)
            // Registered before start so that the first move into the playing state is seen.
            mVideoView!!.addOnStateChangeListener(mOnStateChangeListener)
            mVideoView!!.start()
        }
        val iv_left = findViewById<ImageView>(R.id.iv_left)
        iv_left.setOnClickListener { onBackPressed() }
    }

    fun onButtonClick(view: View) {
        view.id
    }

    override fun onPause() {
        super.onPause()
        // Only a player still preparing is released on pause; players in any other state are left
        // running or paused as they are.
        if (mVideoView!!.currentPlayState == VideoView.STATE_PREPARING) {
            mVideoView!!.release()
        }
    }

    override val layoutResId: Int
        protected get() = R.layout.activity_player

    companion object {
        /**
         * @param url   视频/音频/直播地址
         * @param title 视频标题
         */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            // The extra keys must match the "url" and "title" keys read in initView.
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
