/*
 * Records a short voice clip to a WAV file, lets the user replay it, and uploads it for
 * identification, while a swipeable card stack shows texts fetched by the presenter. An integer
 * status drives the flow: 0 is idle, 1 is recording and 2 is stopped, and setstatusIcon switches
 * the three control panels to match. The start button asks for the microphone permission, then
 * starts the countdown timer and the recorder together. The stop button, or the timer running out,
 * stops both once at least five seconds are recorded. Upload hands the file and the displayed
 * seconds to the presenter, whose success callback closes the screen with RESULT_OK.
 */
package com.selvibex.ggvoice.ui.home.card.recognizing_sounds

import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.AudioUtils
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import com.selvibex.ggvoice.widget.flingswipe.SwipeFlingAdapterView
import com.opensource.svgaplayer.SVGAImageView

import java.io.File
import java.text.SimpleDateFormat

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

class RecognizingSoundsActivity : BaseActivity<RecognizingSoundsContract.Present>(), RecognizingSoundsContract.View,
    VoiceTextAdapter.OnItemChildClickListener, SwipeFlingAdapterView.onFlingListener {

    var adapter: VoiceTextAdapter? = null
    var timer: CountDownTimer? = null
    /**
     * Maximum recording length in milliseconds; the timer counts down from it in one-second ticks,
     * so the elapsed seconds shown run up to about 10.
     */
    var time = 10500L
    /**
     * Recording state: 0 idle, 1 recording, 2 stopped; onDestroy reads it to decide whether the
     * recorder still needs stopping.
     */
    var status = 0
    /**
     * Whole seconds elapsed since recording started, updated on each tick and checked against the
     * five-second minimum on stop.
     */
    var timeRecorded = 0
    /**
     * Built once per activity instance, so re-recording after a reset writes to the same file and
     * upload always sends this path.
     */
    var filePath = Constants.AUDIO_PATH + "recorded_audio_" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav"

    /**
     * Replaced with a new instance whenever the state returns to 0, so a stopped recorder is never
     * started again.
     */
    var recorder: Recorder? = null

    var player: MediaPlayer? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_recognizing_sounds
    }

    /**
     * Creates the presenter and attaches this activity as its view before returning it.
     */
    override fun getMPresenter(): RecognizingSoundsContract.Present {
        val present = RecognizingSoundsPresent()
        present.attachView(this)
        return present
    }

    override fun onItemChildClick(adapter: BaseAdapter?, view: View?, position: Int) {

    }

    override fun onLeftCardExit(dataObject: Any?) {

    }

    override fun onRightCardExit(dataObject: Any?) {

    }

    override fun processLogic() {

    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            BarUtils.getStatusBarHeight() + 4,
            0,
            0
        )
        findViewById<TextView>(R.id.tv_title).text = "声音鉴定"

        // Elapsed time is time minus millisUntilFinished in whole seconds: with 4400 ms left,
        // 10500 - 4400 = 6100 ms, shown as 6”.
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                findViewById<TextView>(R.id.tv_time).text =
                    ((time - millisUntilFinished) / 1000).toString() + "”"
                findViewById<TextView>(R.id.tv_time2).text =
                    ((time - millisUntilFinished) / 1000).toString() + "”"
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            }

            // Reuses the stop button's handler so the time limit ends recording the same way as a
            // manual stop; by the last tick timeRecorded is past the five-second minimum.
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_pause).performClick()
            }
        }

        // Writes microphone audio pulled by the default transport into filePath as WAV; the chunk
        // listener does nothing with the chunks.
        recorder = OmRecorder.wav(
            PullTransport.Default(AudioUtils.getMic(), PullTransport.OnAudioChunkPulledListener { audioChunk -> }
            ), File(filePath))

        player = MediaPlayer()

        // The activity receives the fling callbacks itself, so swiping removes cards and refills
        // the stack through removeFirstObjectInAdapter and onAdapterAboutToEmpty.
        findViewById<SwipeFlingAdapterView>(R.id.swipeView).setIsNeedSwipe(true)
        findViewById<SwipeFlingAdapterView>(R.id.swipeView).setFlingListener(this)
        adapter = VoiceTextAdapter(mContext)
        adapter?.setmOnItemChildClickListener(this)
        findViewById<SwipeFlingAdapterView>(R.id.swipeView).setAdapter(adapter)

        // Loads the first batch of cards; the results arrive in getVoiceText.
        mPresenter?.getVoiceText()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.iv_start).setOnClickListener { //开始录音

            // Recording starts only if every requested permission is granted; otherwise a toast is
            // shown and the state stays unchanged.
            XXPermissions.with(this).permission("android.permission.RECORD_AUDIO")
                .interceptor(PermissionInterceptor())
                .request { permissions, all ->
                    if (!all) {
                        ToastUtils.showLong("请先开启录音权限")
                        return@request
                    } else {
                        // status must be 1 before setstatusIcon runs so that the recording panel
                        // is shown.
                        status = 1
                        timer?.start()
                        recorder?.startRecording()
                        setstatusIcon()
                    }
                }


        }
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener { //录音结束
            // A too-short recording is refused without stopping, so the timer and recorder keep
            // running and the user can stop again later.
            if (timeRecorded < 5) {
                ToastUtils.showShort(R.string.time_too_short)
                return@setOnClickListener
            }
            status = 2
            timer?.cancel()
            recorder?.stopRecording()
            setstatusIcon()
        }
        findViewById<ImageView>(R.id.iv_reset).setOnClickListener { //重录
            // Clearing timeRecorded re-arms the five-second check; status 0 makes setstatusIcon
            // build a fresh recorder over the same file.
            timeRecorded = 0
            status = 0
            player?.stop()
            setstatusIcon()
        }
        findViewById<ImageView>(R.id.iv_upload).setOnClickListener {
            // The duration sent is the on-screen seconds text with the ” and ' marks stripped,
            // e.g. "7”" becomes "7".
            mPresenter?.recognizingSounds(
                File(filePath),
                findViewById<TextView>(R.id.tv_time).text.toString().replace("”", "").replace("'", "")
                    .trim()
            )
        }
        findViewById<ConstraintLayout>(R.id.ll_play).setOnClickListener {
            //播放录音
            if (player?.isPlaying == true) {
                // Tapping while audio is playing stops playback, pauses the animation and restores
                // the play icon.
                player?.stop()
                findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_perfect_play
                    )
                )
            } else {
                // reset returns the player to its idle state so the data source can be set again
                // on every play.
                player?.reset()
                player?.setDataSource(filePath)
                player?.prepare()
                player?.setOnPreparedListener {
                    it?.start()
                    findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
                    findViewById<ImageView>(R.id.iv_play_default)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_perfect_pause
                        )
                    )
                }
                // When playback ends, the animation pauses and the play icon returns.
                player?.setOnCompletionListener {
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_perfect_play
                        )
                    )
                }
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onDestroy() {
        // The recorder is stopped only in state 1, because it was already stopped on entering
        // state 2 and is not started in state 0.
        timer?.cancel()
        if (status == 1) {
            recorder?.stopRecording()
        }
        // Releasing frees the player; nulling it turns any later player?. calls into no-ops.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun getVoiceText(mutableList: MutableList<VoiceTextBean>?) {
        // Appends rather than replaces, so a refill adds to any cards still left.
        adapter?.addAll(mutableList)
    }

    /**
     * Called by the presenter after a successful upload; returns RESULT_OK to the caller and
     * closes the screen.
     */
    override fun recognizingSounds() {
        setResult(RESULT_OK)
        finish()
    }

    override fun removeFirstObjectInAdapter() {
        // Drops the top card after it has been swiped away; relies on the adapter having been
        // created in initAll.
        adapter!!.remove(0)
    }

    /**
     * Fetches another batch only when the stack is fully empty, not while cards remain.
     */
    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        if (itemsInAdapter == 0) {
            mPresenter?.getVoiceText()
        }
    }

    override fun onScroll(progress: Float, scrollXProgress: Float) {

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * Shows exactly one of the three control panels for the current status; values other than 0 to
     * 2 change nothing.
     */
    private fun setstatusIcon() {
        when (status) {
            0 -> {
                findViewById<LinearLayout>(R.id.ll0).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
                recorder = OmRecorder.wav(
                    PullTransport.Default(AudioUtils.getMic(), PullTransport.OnAudioChunkPulledListener { audioChunk -> }
                    ), File(filePath))
            }
            1 -> {
                findViewById<LinearLayout>(R.id.ll0).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll0).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
            }
        }
    }
}
