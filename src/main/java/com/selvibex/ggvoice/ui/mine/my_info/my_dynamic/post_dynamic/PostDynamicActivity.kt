/*
 * Lets the user compose a post made of text plus either up to nine images, one video of at most 15
 * seconds, or a WAV voice clip of at most 30 seconds. Picker results arrive in onActivityResult,
 * and the voice panel fills wait_for_upload_list and wait_for_upload_type. On submit, the
 * collected media are uploaded through COSOperUtils and the returned URLs go to the presenter's
 * addDynamic. A successful post closes the screen through addDynamic(). The recorder, the
 * countdown timer and the single MediaPlayer share the status field and filePath, so their
 * handlers depend on each other's state.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.post_dynamic

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.AudioUtils
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.GridImageAdapter
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.opensource.svgaplayer.SVGAImageView

import java.io.File
import java.text.SimpleDateFormat

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class PostDynamicActivity : BaseActivity<PostDynamicContract.Present>(), PostDynamicContract.View {
    override fun getMPresenter(): PostDynamicContract.Present {
        // A new presenter is created on each call and attached to this view before it is returned.
        return PostDynamicPresent().also { it.attachView(this) }
    }

    /**
     * Recording limit in milliseconds; the countdown timer runs for this long and then stops the
     * recording itself.
     */
    var time: Long = 30000
    /**
     * Recording state: 0 idle, 1 recording, 2 stopped with a clip ready; setStatusIcon switches
     * the panels on this value.
     */
    var status: Int = 0
    var player: MediaPlayer? = null
    var timer: CountDownTimer? = null
    /**
     * Whole seconds recorded so far, updated on each timer tick; the pause button refuses to stop
     * below 5.
     */
    var timeRecorded: Int = 0
    var recorder: Recorder? = null
    /**
     * Last media button pressed: 1 images, 2 video, 3 voice. It is set when the picker opens, not
     * when a selection is confirmed.
     */
    var res_type: Int = 0
    private var adapter1: GridImageAdapter? = null
    private var adapter2: GridImageAdapter? = null
    private var wait_for_upload_list: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    /**
     * Kind of media queued for upload: 0 none, 1 video, 2 images, 3 voice.
     */
    private var wait_for_upload_type = 0
    private var selectList1: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    private var selectList2: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    private var voice_path = ""
    override fun initAll() {
        picOrvideo()
        findViewById<TextView>(R.id.tv_title).text = "发布动态"
        // Ticks once per second across the 30000 ms window; elapsed seconds are (time -
        // millisUntilFinished) / 1000, so 24000 ms remaining shows 6”.
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                findViewById<TextView>(R.id.tv_time).text = ((time - millisUntilFinished) / 1000).toString() + "”"
                findViewById<TextView>(R.id.tv_time2).text =
                    ((time - millisUntilFinished) / 1000).toString() + "”"
                findViewById<TextView>(R.id.tv_time22).text =
                    ((time - millisUntilFinished) / 1000).toString() + "”"
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            }

            // At the 30 s limit this clicks pause, which runs the same stop path as a manual stop,
            // including its 5 second minimum.
            override fun onFinish() {
                findViewById<ImageView>(R.id.iv_pause).performClick()
            }
        }
        // Every recording in this activity instance writes to the same filePath, which is fixed
        // once when the activity object is built.
        recorder =
            OmRecorder.wav(PullTransport.Default(AudioUtils.getMic()) { }, File(filePath))
        player = MediaPlayer()
    }

    override fun processLogic() {
    }

    /**
     * The recorder is stopped only while a recording runs (status 1), and the player is released
     * and nulled so later handlers skip it through their safe calls.
     */
    override fun onDestroy() {
        timer?.cancel()
        if (status == 1) recorder?.stopRecording()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // Opens the image picker with request code 2, allowing up to nine images and preselecting
        // the previous selection from selectList2.
        findViewById<LinearLayout>(R.id.ll_pic).setOnClickListener {
            PictureSelector.create(getMContext())
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(2)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(9)
                .setMaxVideoSelectNum(1)
                .setSelectedData(selectList2)
                .forResult(2)
            res_type = 1
        }
        // Opens the video picker with request code 1 for a single video, filtering and recording
        // capped at 15 seconds.
        findViewById<LinearLayout>(R.id.ll_video).setOnClickListener {
            PictureSelector.create(getMContext())
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setFilterVideoMaxSecond(15)
                .setRecordVideoMaxSecond(15)
                .setMaxVideoSelectNum(1)
                .setSelectedData(selectList1)
                .forResult(1)
            res_type = 2
        }
        // Shows the voice panel and hides the submit button until the voice flow is reset or
        // closed.
        findViewById<LinearLayout>(R.id.ll_voice).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_audio).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_submit).visibility = View.GONE
            res_type = 3
        }
        // Starts the countdown and the WAV recorder together so the on-screen seconds match the
        // recorded length.
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            status = 1
            timer?.start()
            recorder?.startRecording()
            setStatusIcon()
        }
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener {
            // Under 5 seconds the click only shows a toast; the timer and recorder keep running.
            if (timeRecorded < 5) {
                ToastUtils.showShort(R.string.time_too_short)
                return@setOnClickListener
            }
            status = 2
            timer?.cancel()
            recorder?.stopRecording()
            setStatusIcon()
        }
        // Returns to idle: the recorder is stopped only if still recording, and the player is
        // stopped. setStatusIcon(0) then builds a fresh recorder on filePath for the next take.
        findViewById<ImageView>(R.id.iv_reset).setOnClickListener {
            timer?.cancel()
            if (status == 1) recorder?.stopRecording()
            timeRecorded = 0
            status = 0
            player?.stop()
            setStatusIcon()
            findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
        }
        // Closing the panel also performs a full reset, so a partial recording is stopped and the
        // submit button comes back.
        findViewById<ImageView>(R.id.iv_close_audio).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_audio).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_reset).performClick()
        }
        // Queues the recorded file as a one-item LocalMedia list whose path and realPath both
        // point at filePath, and marks it as type 3 for upload.
        findViewById<ImageView>(R.id.iv_upload).setOnClickListener {
            voice_path = filePath
            findViewById<ConstraintLayout>(R.id.cl_audio).visibility = View.GONE
            showView()
            wait_for_upload_list = arrayListOf<LocalMedia>().also {
                val media = LocalMedia()
                media.path = voice_path
                media.realPath = voice_path
                it.add(media)
            }
            wait_for_upload_type = 3
        }
        // Discards the queued voice: resets recording state and clears voice_path, so the voice
        // check in submit fails again.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            findViewById<ImageView>(R.id.iv_reset).performClick()
            voice_path = ""
            status = 0
            showView()
        }
        // Toggles playback of the recorded file. Stopping leaves the MediaPlayer needing to be
        // prepared again, so the play branch resets it and sets the data source each time.
        findViewById<ConstraintLayout>(R.id.ll_play).setOnClickListener {
            if (player?.isPlaying == true) {
                player?.stop()
                findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.ic_perfect_play
                    )
                )
            } else {
                player?.reset()
                player?.setDataSource(filePath)
                player?.prepare()
                player?.setOnPreparedListener {
                    it?.start()
                    findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
                    findViewById<ImageView>(R.id.iv_play_default)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext!!, R.drawable.ic_perfect_pause
                        )
                    )
                }
                player?.setOnCompletionListener {
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext!!, R.drawable.ic_perfect_play
                        )
                    )
                }
            }
        }
        // Same toggle as ll_play, but it drives the second set of play views; both controls share
        // one MediaPlayer.
        findViewById<ConstraintLayout>(R.id.ll_play2).setOnClickListener {
            if (player?.isPlaying == true) {
                player?.stop()
                findViewById<SVGAImageView>(R.id.siv_play2).pauseAnimation()
                findViewById<ImageView>(R.id.iv_play_status2).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.ic_perfect_play
                    )
                )
            } else {
                player?.reset()
                player?.setDataSource(filePath)
                player?.prepare()
                player?.setOnPreparedListener {
                    it?.start()
                    findViewById<SVGAImageView>(R.id.siv_play2).startAnimation()
                    findViewById<ImageView>(R.id.iv_play_default2)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_play_status2).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext!!, R.drawable.ic_perfect_pause
                        )
                    )
                }
                player?.setOnCompletionListener {
                    findViewById<SVGAImageView>(R.id.siv_play2).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status2).setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext!!, R.drawable.ic_perfect_play
                        )
                    )
                }
            }
        }
        // Submission needs non-empty text, and a voice post also needs a queued voice file, before
        // anything is uploaded.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_dynamic_content).text.toString()
            if (content.isEmpty()) {
                ToastUtils.showShort("写一下在这一刻的想法吧")
                return@setOnClickListener
            }
            if (res_type == 3) {
                if (voice_path.isEmpty()) {
                    ToastUtils.showShort("请上传图片、视频、或录音")
                    return@setOnClickListener
                }
            }
            run {
                // With nothing queued, the post is sent straight away with an empty URL string and
                // res_type as its type.
                if (wait_for_upload_type == 0) {
                    // 都没操作
                    mPresenter?.addDynamic(findViewById<EditText>(R.id.et_dynamic_content).text.toString(), "", res_type)
                } else {
                    // 操作了
                    val postType = when (wait_for_upload_type) { 2 -> 1; 1 -> 2; else -> 3 }
                    // The current button label is captured before it is changed below, so
                    // restoreSubmit can put back the original label after a failed upload.
                    val submitText = findViewById<Button>(R.id.btn_submit).text
                    // The queued list becomes selectList2, so after a video or voice upload the
                    // image picker preselects that list.
                    selectList2 = wait_for_upload_list
                    COSOperUtils.getInstance().uploadToCloud(getMContext(),selectList2,object :COSOperUtils.UploadCallback{
                        override fun onStateChanged(state: TransferState) = Unit

                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                // Progress is only reported when target is non-zero, which avoids
                                // dividing by zero; e.g. 512 of 2048 bytes shows "25%".
                                if (target == 0L) {
                                } else {
                                    mPresenter.onUploadProgress(
                                        (complete * 100 / target).toString() + "%"
                                    )
                                }
                            }
                        }

                        override fun onSuccess(uploadedUrls: List<String>) {
                            runOnUiThread {
                                LogUtils.eTag(TAG, uploadedUrls)
                                // URLs are joined with commas and the trailing comma is cut off,
                                // so ["a", "b"] becomes "a,b,", then "a,b".
                                var fileUrls = ""
                                uploadedUrls.forEach {
                                    fileUrls += it + ","
                                    Log.e("orange", "上传成功 $it")
                                }
                                fileUrls = fileUrls.substring(0, fileUrls.length - 1)
                                Log.e("orange", "fileUrls $fileUrls")
                                // The post is sent 800 ms after the upload succeeds, using the
                                // text as it reads at that moment.
                                Handler().postDelayed({
                                    mPresenter?.addDynamic(
                                        findViewById<EditText>(R.id.et_dynamic_content).text.toString(),
                                        fileUrls,
                                        postType
                                    )
                                }, 800)
                            }
                        }

                        // An upload error restores the button and shows a retry toast; the other
                        // callbacks leave the UI unchanged.
                        override fun onError(apiException: Throwable?) = restoreSubmit(submitText)

                        override fun onFail(
                            request: CosXmlRequest,
                            clientException: CosXmlClientException,
                            serviceException: CosXmlServiceException
                        ) = Unit

                    })
                }
                // Runs in both branches, so the button stays disabled until the activity finishes,
                // onError runs or restoreSubmit runs.
                findViewById<Button>(R.id.btn_submit).text = "正在发布......"
                findViewById<Button>(R.id.btn_submit).isEnabled = false
            }
        }
    }

    private fun picOrvideo() {

    }

    private fun showView() {

    }

    /**
     * Called by the presenter on failure; it resets the button to the fixed "发布" label rather than
     * the captured one.
     */
    override fun onError() {
        findViewById<Button>(R.id.btn_submit).text = "发布"
        findViewById<Button>(R.id.btn_submit).isEnabled = true
    }

    override fun onEmpty() {
    }

    /**
     * Posts to the button's view queue so the UI changes run on the main thread, even when called
     * from an upload callback thread.
     */
    private fun restoreSubmit(text: CharSequence) {
        findViewById<Button>(R.id.btn_submit).post {
            ToastUtils.showShort("上传失败，请重试")
            findViewById<Button>(R.id.btn_submit).text = text
            findViewById<Button>(R.id.btn_submit).isEnabled = true
        }
    }

    /**
     * The presenter calls this after the post succeeds, and it simply closes the screen.
     */
    override fun addDynamic() {
        finish()
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_dynamic
    }

    override fun onUploadStart() = showDialog()

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Shows the progress text, such as "25%", in the base activity's dialog when one exists.
     */
    override fun onUploadProgress(s: String) {
        getDialog()?.setText(s)
    }

    /**
     * Joins the URLs the same way as the upload callback and posts them with res_type as the type.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        var fileUrls = ""
        arrayList.forEach {
            fileUrls += it + ","
        }
        fileUrls = fileUrls.substring(0, fileUrls.length - 1)
        mPresenter?.addDynamic(findViewById<EditText>(R.id.et_dynamic_content).text.toString(), fileUrls, res_type)
    }

    /**
     * Only confirmed selections are stored; a cancelled picker leaves the queue unchanged even
     * though res_type already changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 图片选择
                2 -> {
                    // The image result replaces both the picker's preselection list and the upload
                    // queue; the queue type equals the request code, 2.
                    selectList2 = PictureSelector.obtainSelectorList(data)
                    showView()
                    wait_for_upload_list = selectList2
                    wait_for_upload_type = 2
                }
                1 -> {
                    // The video result replaces selectList1 and becomes the upload queue with type
                    // 1.
                    selectList1 = PictureSelector.obtainSelectorList(data)
                    showView()
                    wait_for_upload_list = selectList1
                    wait_for_upload_type = 1
                }
            }
        }
    }

    /**
     * mkdirs creates any missing parent folders and does nothing when the folder exists; the path
     * is returned either way.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        File(path).mkdirs()
        return path
    }

    /**
     * Built from AUDIO_PATH plus a second-resolution timestamp, e.g.
     * recorded_audio_<yyyyMMddHHmmss>.wav, and evaluated once per activity instance.
     */
    private val filePath =
        Constants.AUDIO_PATH + "recorded_audio_" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav"

    /**
     * Shows exactly one of ll0, ll1 or ll2 for status 0, 1 or 2; any other status leaves the
     * panels unchanged.
     */
    private fun setStatusIcon() {
        when (status) {
            0 -> {
                findViewById<LinearLayout>(R.id.ll0).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
                // A new WAV recorder on the same filePath is built whenever the state returns to
                // idle, so the next start records into filePath again.
                recorder = OmRecorder.wav(
                    PullTransport.Default(
                        AudioUtils.getMic(),
                    ) {

                    }, File(filePath)
                )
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
