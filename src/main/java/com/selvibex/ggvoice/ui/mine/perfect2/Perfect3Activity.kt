/*
 * Runs a profile step where the user records a WAV voice clip of up to about a minute, previews it
 * and submits it, while a swipeable card stack shows texts loaded by the presenter. The status
 * field ties together the timer, the recorder and three button rows. Start sets status 1 and runs
 * the timer and recorder, pause sets 2 and stops both, and reset sets 0 and builds a fresh
 * recorder over the same file. Both the presenter's success callback and the skip button end in
 * next(), which closes the login screens and opens the main and card screens.
 */
package com.selvibex.ggvoice.ui.mine.perfect2

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.home.card.CardActivity
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.RecognizingSoundsContract
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.RecognizingSoundsPresent
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.VoiceTextAdapter
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.VoiceTextBean
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.login.LoginActivity
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity2
import com.selvibex.ggvoice.util.AudioUtils
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import com.selvibex.ggvoice.widget.flingswipe.SwipeFlingAdapterView

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_perfect3.*

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

import org.jetbrains.anko.startActivity

/**
 * 功能：完善资料三
 */
class Perfect3Activity : BaseActivity<RecognizingSoundsContract.Present>()
        , RecognizingSoundsContract.View
        , VoiceTextAdapter.OnItemChildClickListener
        , SwipeFlingAdapterView.onFlingListener {

    var adapter: VoiceTextAdapter? = null
    var recorder: Recorder? = null
    var player: MediaPlayer? = null
    // Recording state read by setstatusIcon: 0 shows ll0 (idle), 1 shows ll1 (recording), 2 shows
    // ll2 (stopped); any other value changes no views.
    var status = 0
    // Countdown length in milliseconds; a tick with 500 ms left shows (60500 - 500) / 1000 = 60
    // elapsed seconds.
    var time: Long = 60500
    // Whole seconds recorded, set on each tick; the pause handler refuses to stop below 5, and
    // reset zeroes it.
    var timeRecorded = 0
    var timer: CountDownTimer? = null
    // The name is fixed when the activity is created, so every take in this instance, re-records
    // included, writes to this one path, which playback and upload also read.
    var filePath: String = Constants.AUDIO_PATH + "recorded_audio_" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav"

    override fun getLayoutRes(): Int = R.layout.activity_perfect3
    private val present: RecognizingSoundsContract.Present by lazy { RecognizingSoundsPresent().apply { attachView(this@Perfect3Activity) } }
    override fun getMPresenter(): RecognizingSoundsContract.Present = present

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        tv_title.text = "完善资料"
        tv_title.setTextColor(Color.WHITE)
        tv_right.visibility = View.VISIBLE
        tv_right.text = "跳过"
        tv_right.setTextColor(Color.WHITE)
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                // Elapsed seconds by integer division: 12300 ms left gives (60500 - 12300) / 1000
                // = 48.
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                tv_time.text = "${(time - millisUntilFinished) / 1000}"+"”"
                tv_time2.text = "${(time - millisUntilFinished) / 1000}"+"”"
                tv_time.visibility= View.VISIBLE
            }

            override fun onFinish() {
                // Routes expiry through the pause handler so the same 5-second check and stop
                // sequence apply.
                iv_pause.performClick()
            }
        }
        // Recorder pulling from the microphone into filePath; the empty lambda is the pull
        // callback.
        recorder = OmRecorder.wav(PullTransport.Default(AudioUtils.getMic()) {}, File(filePath))
        player = MediaPlayer()
        swipeView.setIsNeedSwipe(true)
        swipeView.setFlingListener(this)
        adapter = VoiceTextAdapter(mContext)
        adapter?.setmOnItemChildClickListener(this)
        swipeView.adapter = adapter
        // Card texts arrive asynchronously in getVoiceText.
        getMPresenter()?.getVoiceText()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        //跳过
        tv_right.setOnClickListener {
            next()
        }

        //开始录音
        iv_start.setOnClickListener {
            // Permission is checked again on each start, since the request in processLogic may
            // have been denied.
            XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .interceptor(PermissionInterceptor())
                .request { permissions, allGranted ->
                    if (!allGranted) {
                        ToastUtils.showLong("请先开启录音权限")
                        return@request
                    }
                    status = 1
                    timer?.start()
                    recorder?.startRecording()
                    setstatusIcon()
                }
        }

        //暂停录音
        iv_pause.setOnClickListener {
            // Applies to taps and to the timer's simulated click alike; when rejected, status
            // stays 1 and the recorder keeps running.
            if (timeRecorded < 5) {
                ToastUtils.showShort(R.string.time_too_short); return@setOnClickListener
            }
            status = 2
            timer?.cancel()
            recorder?.stopRecording()
            setstatusIcon()
        }

        //重新录音
        iv_reset.setOnClickListener {
            // Setting status 0 before setstatusIcon makes it create a new recorder for the next
            // take.
            timeRecorded=0
            status = 0
            player?.stop()
            setstatusIcon()
        }

        //提交录音
        iv_upload.setOnClickListener {
            // Sends the file together with the displayed seconds text, including the mark appended
            // in onTick.
            getMPresenter()?.recognizingSounds(File(filePath),tv_time.text.toString())
        }

        //试听
        ll_play.setOnClickListener {
            if (player != null && player!!.isPlaying) {
                player?.stop()
                siv_play.pauseAnimation()
                iv_play_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
            } else {
                // Reset returns the shared player to idle so it can load the current file again
                // for each preview.
                player?.reset()
                player?.setDataSource(filePath)
                player?.prepare()
                player?.setOnPreparedListener {
                    it?.start()
                    siv_play.startAnimation()
                    iv_play_default?.visibility = View.GONE
                    iv_play_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_pause))
                }
                player?.setOnCompletionListener {
                    siv_play.pauseAnimation()
                    iv_play_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                }
            }
        }
    }

    override fun processLogic() {
        // Asks once when the screen opens; a denial only shows a toast, and the start button asks
        // again.
        XXPermissions.with(this)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor())
            .request { permissions, allGranted ->
                if (!allGranted) {
                    ToastUtils.showLong("请先开启录音权限")
                    return@request
                }
            }
    }

    override fun getContext(): Context = mContext

    /**
     * 获取录音文本
     */
    override fun getVoiceText(mutableList: MutableList<VoiceTextBean>?) {
        adapter?.addAll(mutableList)
    }

    /**
     * 提交录音
     */
    override fun recognizingSounds() {
        // A successful submission leaves the screen the same way as skipping.
        next()
    }

    private fun next() {
        ActivityUtils.finishActivity(LoginActivity::class.java)
        ActivityUtils.finishActivity(PerfectActivity2::class.java)

        // Staggered delays open MainActivity at 256 ms, then CardActivity 10 ms later on top of
        // it, and finish this screen at 500 ms.
        Handler().postDelayed({ startActivity<MainActivity>() }, 256)
        Handler().postDelayed({ startActivity<CardActivity>() }, 266)
        Handler().postDelayed({ finish() }, 500)
    }

    override fun removeFirstObjectInAdapter() {
        // Drops the front card once the stack has flung it away.
        adapter!!.remove(0)
    }

    //左滑卡片
    override fun onLeftCardExit(dataObject: Any?) {

    }

    //右滑卡片
    override fun onRightCardExit(dataObject: Any?) {

    }

    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        // New texts are fetched only when the stack is fully empty, not when it is merely running
        // low.
        if (itemsInAdapter == 0) {
            getMPresenter()?.getVoiceText()
        }
    }

    override fun onScroll(progress: Float, scrollXProgress: Float) {

    }

    override fun onItemChildClick(adapter: BaseAdapter?, view: View?, position: Int) {

    }

    /**
     * 设置录音icon状态
     */
    private fun setstatusIcon() {
        when (status) {
            0 -> {
                ll0.visibility = View.VISIBLE
                ll1.visibility = View.GONE
                ll2.visibility = View.GONE
                // The recorder is rebuilt whenever the idle state is shown, so the next start
                // writes a new take to filePath.
                recorder = OmRecorder.wav(PullTransport.Default(AudioUtils.getMic()) {}, File(filePath))
            }
            1 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.VISIBLE
                ll2.visibility = View.GONE
            }
            2 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onDestroy() {
        timer?.cancel()
        // Only a running take is stopped here; in status 2 the pause handler has already stopped
        // it.
        if (status == 1) {
            recorder?.stopRecording()
        }
        // Releases the native player; nulling it turns any later safe calls on it into no-ops.
        player?.release()
        player = null
        super.onDestroy()
    }

}
