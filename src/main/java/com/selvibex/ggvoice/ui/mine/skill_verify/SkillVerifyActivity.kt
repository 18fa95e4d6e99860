/*
 * Runs the skill certification form, where the user picks a skill, an optional level and game
 * area, a cover image and a recorded voice clip, and then submits them through the presenter. A
 * numeric status drives the voice card: the main button and the delete and confirm buttons move it
 * between idle, recording, recorded, uploaded and two playback states. setstatusIcon redraws the
 * card after every change. The image and the audio are each uploaded to cloud storage on their
 * own, and only the returned URLs are kept for submission. Skill choice comes back through
 * onActivityResult, while level and area lists arrive through the presenter's view callbacks.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_level.DialogSkillLevel
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_level.SkillLevelBean
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_list.SkillBean
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_list.SkillListActivity
import com.selvibex.ggvoice.util.AudioUtils
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_skill_verify.*
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder
import org.jetbrains.anko.startActivityForResult

/**
 * Implements the contract's View, so the presenter calls back into getSkillLevelList,
 * getSkillAreaList and addSkillAuth.
 */
class SkillVerifyActivity : BaseActivity<SkillVerifyContract.Present>(), SkillVerifyContract.View {
    /**
     * Rebuilt every time a level list arrives and set to null when the chosen skill changes, so it
     * never shows the levels of a previous skill.
     */
    var dialogSkillLevel: DialogSkillLevel? = null
    var player: MediaPlayer? = null
    /**
     * Writes WAV data to filePath; setstatusIcon replaces it whenever status returns to 0, so the
     * next take starts from a fresh recorder over the same file.
     */
    var recorder: Recorder? = null
    /**
     * Result of the image picker, handed straight to the uploader.
     */
    var selectList: MutableList<LocalMedia>? = null
    var skillBean: SkillBean? = null

    //0未开始，1开始录制，2录制完成，21试听，3提交，31对应试听
    var status = 0
    /**
     * Whole seconds recorded so far; the stop branch refuses to stop below 5.
     */
    var timeRecorded = 0

    //倒计时控件
    var timer: CountDownTimer? = null
    /**
     * Both ids stay empty strings until the user picks a level or area, and are submitted as they
     * are.
     */
    var skill_level_id = ""
    var skill_aera_id = ""

    //录制时长
    var time = 60000L

    //文件存储路径
    var filePath = (Constants.AUDIO_PATH + "recorded_audio_" +
                TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav")
    /**
     * Filled only after a successful image upload; submitting earlier sends an empty string.
     */
    var picture_url = ""
    /**
     * One-item list wrapping the recorded file, built fresh on each confirm.
     */
    var selectList2: MutableList<LocalMedia>? = ArrayList()
    /**
     * Set only by a successful voice upload.
     */
    var voice_url = ""


    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_skill_verify
    }

    /**
     * The presenter is attached to this view as it is created, before any of its requests can call
     * back.
     */
    override fun getMPresenter(): SkillVerifyContract.Present {
        return SkillVerifyPresent().apply { attachView(this@SkillVerifyActivity) }
    }

    /**
     * Builds the countdown and the first recorder once; recording only begins when the play button
     * is pressed in status 0.
     */
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Pushes the top bar below the now transparent status bar, plus 4 px.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "技能认证"

        //录音初始化
        timer = object : CountDownTimer(time, 1000) {
            // Ticks once a second while recording. With time 60000 and millisUntilFinished 47000,
            // timeRecorded becomes 13 and tv_time shows 13.
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                tv_time.text = ((time - millisUntilFinished) / 1000).toString()
                ll_time.visibility = View.VISIBLE
            }

            // At the 60 s limit this presses the main button in code; status is 1 and timeRecorded
            // is past 5, so recording stops as if the user tapped it.
            override fun onFinish() {
                iv_play.performClick()
            }
        }

        // Mic input is pulled into a WAV file at filePath; the empty lambda ignores audio chunks.
        recorder = OmRecorder.wav(
            PullTransport.Default(AudioUtils.getMic()) { },
            File(filePath)
        )
        // A single player is reused for every playback and released in onDestroy.
        player = MediaPlayer()
    }

    /**
     * All click handlers are wired here; the main button's action depends only on the current
     * status.
     */
    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        iv_img.setOnClickListener { startChoose() }
        //选择技能
        ll_skill.setOnClickListener {
            // Request code 2 is handled in onActivityResult, which reads the chosen SkillBean and
            // flags.
            startActivityForResult<SkillListActivity>(2)
        }
        //选择技能等级
        ll_skill_level.setOnClickListener {
            // Levels belong to a skill, so a skill id must exist before the list is requested.
            if (skillBean?.id.isNullOrEmpty()) {
                ToastUtils.showShort("请选择技能")
            } else {
                mPresenter?.getSkillLevelList(skillBean?.id?:"")
            }
        }
        //播放录制暂停
        iv_play.setOnClickListener {
            // Transitions are 0→1 start, 1→2 stop, 2→21 and 3→31 play, and 21→2 and 31→3 stop
            // playback.
            when (status) {
                0 -> {
                    // Permission is checked again on each start, because the request in
                    // processLogic may have been refused; nothing changes unless every permission
                    // is granted.
                    XXPermissions.with(this)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .interceptor(PermissionInterceptor())
                        .request { _, all ->
                            if (all) {
                                status = 1
                                timer?.start()
                                recorder?.startRecording()
                                setstatusIcon()
                            } else {
                                ToastUtils.showLong("请先开启录音权限")
                            }
                        }
                }
                1 -> {
                    // Clips under 5 s are rejected and recording goes on; the return leaves only
                    // this click handler.
                    if (timeRecorded < 5) {
                        ToastUtils.showShort(R.string.time_too_short)
                        return@setOnClickListener
                    }
                    status = 2
                    timer?.cancel()
                    recorder?.stopRecording()
                    setstatusIcon()
                }
                // reset is required before setDataSource can be called again on a player that
                // already played; status 21 marks playback of a clip not yet uploaded.
                2 -> {
                    status = 21
                    player?.reset()
                    player?.setDataSource(filePath)
                    player?.prepare()
                    player?.setOnPreparedListener { player?.start() }
                    // Natural end of playback returns to the recorded state so the button shows
                    // play again.
                    player?.setOnCompletionListener {
                        status = 2
                        setstatusIcon()
                    }
                    setstatusIcon()
                }
                // Same playback as status 2, but for a clip already confirmed, so completion
                // returns to 3.
                3 -> {
                    status = 31
                    player?.reset()
                    player?.setDataSource(filePath)
                    player?.prepare()
                    player?.setOnPreparedListener { player?.start() }
                    player?.setOnCompletionListener {
                        status = 3
                        setstatusIcon()
                    }
                    setstatusIcon()
                }
                // Manual stop during playback; stop is called only if the player is still playing.
                21 -> {
                    status = 2
                    if (player?.isPlaying == true) {
                        player?.stop()
                    }
                    setstatusIcon()
                }
                31 -> {
                    status = 3
                    if (player?.isPlaying == true) {
                        player?.stop()
                    }
                    setstatusIcon()
                }
            }
        }
        //删除
        iv_delete.setOnClickListener {
            // Discards the take: status 0 makes setstatusIcon build a new recorder, so the next
            // recording overwrites filePath.
            status = 0
            timeRecorded = 0
            if (player?.isPlaying == true) {
                player?.stop()
            }
            setstatusIcon()
        }
        //选择当前语音
        iv_finish.setOnClickListener {
            // Status moves to 3 before the upload finishes; onUploadFailed(true) moves it back to
            // 2 so the user can confirm again.
            status = 3
            if (player?.isPlaying == true) {
                player?.stop()
            }
            setstatusIcon()
            val localMedia = LocalMedia()
            // The recorded file path goes in compressPath of a LocalMedia, the same list type the
            // image upload passes.
            localMedia.compressPath = filePath
            selectList2 = ArrayList()
            selectList2?.add(localMedia)
            showDialog()
            val instance = COSOperUtils.getInstance()
            val activity = this
            instance.uploadToCloud(mContext, selectList2!!, object : COSOperUtils.UploadCallback {
                override fun onSuccess(uploadedUrls: List<String>) {
                    activity.runOnUiThread {
                        // Only the first returned URL is kept, since exactly one file was sent.
                        voice_url = uploadedUrls[0]
                        hideDialog()
                        LogUtils.eTag(TAG, uploadedUrls)
                    }
                }

                override fun onProgress(complete: Long, target: Long) {
                    activity.runOnUiThread {
                        // Guards the division when the total size is not yet known. For example,
                        // complete 512 and target 2048 show 25%.
                        if (target != 0L) {
                            dialog?.setText((complete * 100 / target).toString() + "%")
                        }
                    }
                }

                override fun onError(apiException: Throwable?) {
                    // Both failure callbacks take the same path, with the voice flag set.
                    onUploadFailed(true)
                }

                override fun onStateChanged(state: TransferState) {
                }

                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException,
                    serviceException: CosXmlServiceException
                ) {
                    onUploadFailed(true)
                }
            })
        }
        //认证
        btn_submit.setOnClickListener {
            // No local checks are made; empty ids or URLs are sent, and tv_time's text is passed
            // as the clip length in seconds.
            mPresenter?.addSkillAuth(skillBean?.id?:"",
                skill_level_id, skill_aera_id, picture_url, voice_url,
                tv_time.text.toString(), et_price.text.toString(), et_remarks.text.toString()
            )
        }
    }

    /**
     * Asks for microphone access on entry and only shows a toast if it is refused; recording still
     * needs the check in the click handler.
     */
    override fun processLogic() {
        XXPermissions.with(this)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor())
            .request { _, all ->
                if (!all) {
                    ToastUtils.showLong("请先开启录音权限")
                }
            }
    }

    override fun getContext(): Context = mContext

    /**
     * The timer is cancelled first so a late tick cannot set status back to 1. The recorder is
     * stopped only while it is actually recording.
     */
    override fun onDestroy() {
        timer?.cancel()
        if (status == 1) {
            recorder?.stopRecording()
        }
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * Called from upload callbacks, so UI work is moved to the main thread. The voice flag returns
     * the recording card to status 2; image failures leave it untouched.
     */
    private fun onUploadFailed(voice: Boolean) {
        runOnUiThread {
            hideDialog()
            if (voice) {
                status = 2
                setstatusIcon()
            }
            ToastUtils.showShort("上传失败")
        }
    }

    /**
     * The dialog is built even for an empty list, but only shown when there are levels; a pick
     * fills the label and skill_level_id.
     */
    override fun getSkillLevelList(list: MutableList<SkillLevelBean>?) {
        dialogSkillLevel = DialogSkillLevel(mContext, list) {
            if (it != null) {
                tv_skill_level_name.setText(it.name)
                skill_level_id = it.id
            }
        }
        if (list == null || list.isEmpty()) {
            ToastUtils.showLong("该分类无需要选择技能等级")
        } else {
            dialogSkillLevel?.show()
        }
    }

    /**
     * Builds a horizontal single-choice list of areas; a null list becomes empty.
     */
    override fun getSkillAreaList(list: MutableList<SkillAreaBean>?) {
        rv.layoutManager = LinearLayoutManager(mContext).apply { orientation = RecyclerView.HORIZONTAL }
        val areaAdapter = SkillAeraAdapter(list ?: ArrayList())
        areaAdapter.bindToRecyclerView(rv)
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = areaAdapter.getItem(position)
            // Clearing every flag before setting the tapped one keeps at most one area checked.
            areaAdapter.data?.forEach { it.is_checked = false }
            bean?.is_checked = true
            skill_aera_id = bean?.id ?: ""
            areaAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Confirms the submission and closes the screen after 300 ms on the main looper.
     */
    override fun addSkillAuth() {
        ToastUtils.showShort("已提交")
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 300L)
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Code 1 comes from startChoose; the picked image is uploaded right away and shown
                // only once its URL returns.
                1 -> {
                    showDialog()
                    selectList = PictureSelector.obtainSelectorList(data)
                    val instance = COSOperUtils.getInstance()
                    val activity = this
                    instance.uploadToCloud(mContext, selectList!!, object : COSOperUtils.UploadCallback {
                        override fun onSuccess(uploadedUrls: List<String>) {
                            activity.runOnUiThread {
                                picture_url = uploadedUrls[0]
                                ImageLoader.loadImage(mContext, iv_img, picture_url)
                                hideDialog()
                                LogUtils.eTag(TAG, uploadedUrls)
                            }
                        }

                        override fun onProgress(complete: Long, target: Long) {
                            activity.runOnUiThread {
                                if (target != 0L) {
                                    dialog?.setText((complete * 100 / target).toString() + "%")
                                }
                            }
                        }

                        override fun onError(apiException: Throwable?) {
                            onUploadFailed(false)
                        }

                        override fun onStateChanged(state: TransferState) {
                        }

                        override fun onFail(
                            request: CosXmlRequest,
                            clientException: CosXmlClientException,
                            serviceException: CosXmlServiceException
                        ) {
                            onUploadFailed(false)
                        }
                    })
                }
                2 -> {
                    // Missing extras read as 0 and hide the related row; only 1 shows it.
                    val level = data?.getIntExtra("level", 0) //是否有等级 1：有
                    val area = data?.getIntExtra("area", 0) //是否有选择游戏区域 1：有
                    val beanSerializableExtra = data?.getSerializableExtra("bean")
                    // A new skill clears the level label, level id, cached dialog and area id,
                    // then asks for that skill's areas.
                    if (beanSerializableExtra != null) {
                        skillBean = beanSerializableExtra as SkillBean
                        tv_skill.text = skillBean?.name
                        tv_skill_level_name.text = ""
                        skill_level_id = ""
                        //等级数据初始化一下
                        dialogSkillLevel = null
                        skill_aera_id = ""

                        //获取游戏区域数据
                        mPresenter?.getSkillAreaList(skillBean?.id?:"")
                    }
                    // Row and divider are toggled together for both the level and game server
                    // sections.
                    if (level != 1) {
                        ll_skill_level.visibility = View.GONE
                        v_skill_level.visibility = View.GONE
                    } else {
                        ll_skill_level.visibility = View.VISIBLE
                        v_skill_level.visibility = View.VISIBLE
                    }
                    if (area != 1) {
                        ll_game_server.visibility = View.GONE
                        v_game_server.visibility = View.GONE
                    } else {
                        ll_game_server.visibility = View.VISIBLE
                        v_game_server.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Opens the gallery for one image with the camera tile shown; the result comes back under
     * request code 1.
     */
    private fun startChoose() {
        val instance: PictureSelectionModel = PictureSelector.create(mContext)
            //展示类型
            .openGallery(SelectMimeType.ofImage())
            //选择主题
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            //加载图片
            .setImageEngine(GlideEngine.createGlideEngine())
            //压缩
            .setCompressEngine(ImageFileCompressEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            //选择模式
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayCamera(true)
            //是否同时选择图片和视频
            .isWithSelectVideoImage(false)
            //是否返回单选图片
            .isDirectReturnSingle(true)
            //最大选择数
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
        instance.forResult(1)
    }

    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    /**
     * Maps status to the visibility of the delete and confirm buttons, the play or pause icon and
     * the hint text. Unknown values leave the UI as it is.
     */
    fun setstatusIcon() {
        when (status) {
            0 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_voice)
                iv_finish.visibility = View.GONE
                tv_status.text = "点击开始录音"
                tv_time.setText("0")
                // Every return to idle replaces the recorder, since a stopped one is not started
                // again here.
                recorder = OmRecorder.wav(
                    PullTransport.Default(AudioUtils.getMic()) { },
                    File(filePath)
                )
            }
            1 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.GONE
                tv_status.text = "点击停止录音"
            }
            2 -> {
                iv_delete.visibility = View.VISIBLE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_play)
                iv_finish.visibility = View.VISIBLE
                tv_status.text = ""
            }
            3 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_play)
                iv_finish.visibility = View.GONE
                tv_status.text = ""
            }
            21 -> {
                iv_delete.visibility = View.VISIBLE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.VISIBLE
                tv_status.text = ""
            }
            31 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.GONE
                tv_status.text = ""
            }
        }
    }
}
