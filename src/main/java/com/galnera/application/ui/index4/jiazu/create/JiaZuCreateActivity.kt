/*
 * Lets the user create a guild record or edit an existing one, chosen by an optional "id" intent
 * extra. For an edit, the view model loads the current record and processLogic fills the form and
 * sets avatar to its image URL. Tapping the avatar opens a photo dialog that leads to the gallery
 * or camera picker, and the picked image is previewed and kept in avatar_media for upload. Submit
 * checks every field, then either sends JiaZuCreateApi at once when avatar already holds a URL, or
 * uploads the local file first and sends from allFileUploadSuccess. A response with a result shows
 * its message and closes the screen.
 */
package com.galnera.application.ui.index4.jiazu.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.dialog.DialogSelectPhoto
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoViewModel
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.BaseCosActivity
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCropEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.net.model.HttpBaseData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import okhttp3.Call

class JiaZuCreateActivity : BaseCosActivity() {

    /**
     * Supplies the existing record for edit mode; requestData is only called when id is non-empty.
     */
    private val viewModel by viewModels<JiaZuInfoViewModel>()

    override fun getLayoutRes(): Int = R.layout.activity_jia_zu_create

    /**
     * Empty means create mode; any other value is sent as guild_id so the server edits that
     * record.
     */
    private var id = ""

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent above, so the top bar is pushed down by the status
        // bar height plus 4 px to keep its content visible.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "创建家族"

        // A missing extra or a null intent both become "", which keeps create mode.
        id = intent?.getStringExtra("id") ?: ""
        if (id.isNotEmpty()) {
            findViewById<TextView>(R.id.btn_submit).text = "保存"
            viewModel.requestData(id)
        }

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            val bundle = Bundle()
            // DialogSelectPhoto reports back through result(type, ...): type 1 opens the gallery
            // and type 2 opens the camera.
            bundle.putSerializable("type", 1)
            DialogSelectPhoto.newInstance(bundle)
                .setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                    override fun result(type: Int, result: Any?) {
                        when (type) {
                            1 -> {
                                // Mode 0 is the gallery, with at most one image, single selection
                                // and the default request code 188.
                                openPicture(0, 1, false)
                            }

                            2 -> {
                                // Mode 1 is the camera; with no custom code, the result comes back
                                // under 909.
                                openPicture(1, 1, false)
                            }

                            else -> {

                            }
                        }
                    }
                })?.show(supportFragmentManager, "DialogSelectPhoto")
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val name = findViewById<EditText>(R.id.et_nickname).text.toString()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入家族名称")
                return@setOnClickListener
            }
            // An image counts if it is either a server URL (avatar) or a local selection still to
            // upload (avatar_media).
            if (avatar.isEmpty() && avatar_media == null) {
                ToastUtils.showShort("请上传家族头像")
                return@setOnClickListener
            }
            val jianjie = findViewById<EditText>(R.id.et_jian_jie).text.toString()
            if (jianjie.isEmpty()) {
                ToastUtils.showShort("请输入家族简介")
                return@setOnClickListener
            }
            val gonggao = findViewById<EditText>(R.id.et_gong_gao).text.toString()
            if (gonggao.isEmpty()) {
                ToastUtils.showShort("请输入家族公告")
                return@setOnClickListener
            }
            // An empty avatar here means a local image was picked, so it is uploaded first and the
            // request is sent from allFileUploadSuccess. The earlier check guarantees avatar_media
            // is non-null, which the !! depends on.
            if (avatar.isEmpty()) {
                fileUpload(avatar_media!!)
            } else {
                showDialog()
                // avatar already holds a URL (an unchanged edit), so no upload is needed.
                request(
                    JiaZuCreateApi()
                        .setGuild_id(if (id.isEmpty()) null else id)
                        .setGuild_image(avatar)
                        .setGuild_name(findViewById<EditText>(R.id.et_nickname).text.toString())
                        .setGuild_desc(findViewById<EditText>(R.id.et_jian_jie).text.toString())
                        .setGuild_notice(findViewById<EditText>(R.id.et_gong_gao).text.toString())
                )
            }
        }
    }

    override fun processLogic() {
        // Each emission overwrites the form fields and sets avatar to the server image URL. That
        // URL lets submit skip the upload.
        viewModel.data.observe(this) {
            avatar = it.guildInfo.image
            findViewById<EditText>(R.id.et_nickname).setText(it.guildInfo.name)
            ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), avatar)
            findViewById<EditText>(R.id.et_jian_jie).setText(it.guildInfo.desc)
            findViewById<EditText>(R.id.et_gong_gao).setText(it.guildInfo.notice)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * mode 0 opens the gallery and any other value opens the camera. Both crop to 1:1 and
     * compress. A null resultCode uses 188 for the gallery or 909 for the camera, and these are
     * the codes onActivityResult routes to analyticalSelectResults.
     */
    fun openPicture(mode: Int, maxSelectNum: Int, multipleSelect: Boolean, resultCode: Int? = null) {
        if (mode == 0) {
            var pictureSelector = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(if (multipleSelect) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(maxSelectNum)
                .setCropEngine(ImageFileCropEngine(mContext, 1, 1))

            if (resultCode == null) {
                pictureSelector.forResult(188)
            } else {
                // 使用自定义的requestCode
                pictureSelector.forResult(resultCode)
            }
        } else {
            if (resultCode == null) {
                PictureSelector.create(mContext)
                    .openCamera(SelectMimeType.ofImage())
                    .setCropEngine(ImageFileCropEngine(mContext, 1, 1))
                    .setCompressEngine(ImageFileCompressEngine())
                    .setSandboxFileEngine(MeSandboxFileEngine())
                    .forResultActivity(909)
            } else {
                PictureSelector.create(mContext)
                    .openCamera(SelectMimeType.ofImage())
                    .setCropEngine(ImageFileCropEngine(mContext, 1, 1))
                    .setCompressEngine(ImageFileCompressEngine())
                    .setSandboxFileEngine(MeSandboxFileEngine())
                    // 使用自定义的requestCode
                    .forResultActivity(resultCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                var selectList: ArrayList<LocalMedia>

                when (requestCode) {
                    // Gallery (188) and camera (909) results share one handler, because both only
                    // set the avatar.
                    188, 909 -> {
                        selectList = PictureSelector.obtainSelectorList(data)
                        analyticalSelectResults(selectList)
                    }

                    10002 -> {
                        selectList = PictureSelector.obtainSelectorList(data)
                        analyticalSelectResults2(selectList)
                    }

                    else -> {
                    }
                }
            }

            Activity.RESULT_CANCELED -> Log.i(getTAG(), "onActivityResult PictureSelector Cancel")

        }
    }

    private var avatar_media: ArrayList<LocalMedia>? = null

    /**
     * Each selected item is loaded into the same preview view, so the last item is the one shown;
     * with single selection there is only one.
     */
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            runOnUiThread {
                ImageLoader.loadImageFile(
                    mContext,
                    findViewById<RoundedImageView>(R.id.riv),
                    media.compressPath
                )
            }
        }
        avatar_media = result
        // Clearing avatar tells submit to upload the new local file rather than resend the old
        // URL. An empty list leaves the previous URL in place.
        if (result.isNotEmpty()) avatar = ""
    }

    private fun analyticalSelectResults2(result: ArrayList<LocalMedia>) {
        for (media in result) {
            runOnUiThread {
            }

        }
    }

    /**
     * Holds the image URL that is sent as guild_image. It is set from the loaded record or from
     * the first uploaded URL, and cleared when a new local image is picked.
     */
    private var avatar = ""
    /**
     * Called by BaseCosActivity after fileUpload finishes. The first URL becomes the avatar and
     * the request is sent with the current text of the form fields. An empty list sends nothing.
     */
    override fun allFileUploadSuccess(uploadedUrls: List<String>) {
        if (uploadedUrls.isNotEmpty()) {
            avatar = uploadedUrls.get(0)
            showDialog()
            request(
                JiaZuCreateApi()
                    .setGuild_id(if (id.isEmpty()) null else id)
                    .setGuild_image(avatar)
                    .setGuild_name(findViewById<EditText>(R.id.et_nickname).text.toString())
                    .setGuild_desc(findViewById<EditText>(R.id.et_jian_jie).text.toString())
                    .setGuild_notice(findViewById<EditText>(R.id.et_gong_gao).text.toString())
            )
        }

    }

    /**
     * showDialog is called before each call to this method, and onEnd hides that dialog when the
     * request ends.
     */
    private fun request(api: JiaZuCreateApi) {
        EasyHttp.post(this).api(api)
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    // With a null result the screen stays open and no message is shown.
                    if (result == null) {
                        return
                    }
                    ToastUtils.showShort(result.message)
                    // Closing the screen returns to the caller, which gets no result data.
                    finish()
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    hideDialog()
                }

            })
    }

    /**
     * The overload with a type stores the first URL in bg_wall and sends no request.
     */
    override fun allFileUploadSuccess(
        uploadedUrls: List<String>,
        type: Int
    ) {
        if (uploadedUrls.isNotEmpty()) {
            bg_wall = uploadedUrls.get(0)
        }
    }

    private var bg_wall = ""
}
