/*
 * Edits the user profile: it fills the form from the application's cached user, lets the user pick
 * an avatar and a second picture, uploads each through COSOperUtils and submits the fields through
 * EditPresent. Each picker is launched with its own request code, and onActivityResult uploads the
 * chosen file while a dialog shows the percent complete. The uploaded URLs are kept in
 * picture_url1 and picture_url2 until submit, and a successful save closes the screen through
 * editUserInfo.
 */
package com.selvibex.ggvoice.ui.mine.edit_info

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCropEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class EditInfoActivity : BaseActivity<EditContract.Present>(), EditContract.View {
    override fun getMPresenter(): EditContract.Present {
        return EditPresent().apply {
            attachView(this@EditInfoActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_info
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).setText("编辑")
        initDialog()
        // Prefills from the user object held by MyApplication; if it is null, the form keeps its
        // layout defaults.
        getUserInfo(MyApplication.getInstance().user_2)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // Avatar picker: one image, camera allowed, result returned under request code 1. It is
        // the only picker that sets a crop engine.
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(
                    MyPictureSelectorStyle().WechatPictureSelectorStyle(
                        context
                    )
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(ImageFileCropEngine(context, 1, 1))
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
                .forResult(1)
        }
        // Second picture picker: same settings as the avatar picker but without cropping, and it
        // returns under request code 2.
        findViewById<ConstraintLayout>(R.id.cl_img).setOnClickListener {
            PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(
                    MyPictureSelectorStyle().WechatPictureSelectorStyle(
                        context
                    )
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
                .forResult(2)
        }
        // Gender is not passed, so the default 0 is sent. A picture that was never uploaded keeps
        // an empty URL, which the presenter leaves out of the request; nickname and age are
        // likewise sent only when non-empty.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            mPresenter?.editUserInfo(
                avatar = picture_url1,
                nickname = findViewById<EditText>(R.id.et_nickname).text.toString(),
                age = findViewById<EditText>(R.id.et_age).text.toString(),
                image = picture_url2,
            )
        }
    }

    /**
     * Nothing is loaded here; the form is filled in initAll.
     */
    override fun processLogic() {

    }

    /**
     * Files returned by each picker, kept only to hand to the uploader.
     */
    var selectList1: List<LocalMedia>? = null
    var selectList2: List<LocalMedia>? = null

    /**
     * Uploaded URLs for the avatar and the second picture; they stay empty until an upload
     * succeeds.
     */
    var picture_url1: String = ""
    var picture_url2: String = ""

    /**
     * Handles both picker results; requestCode decides which image view and URL field the upload
     * updates.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled picks are ignored and no dialog is shown.
        if (resultCode == -1) {
            when (requestCode) {
                1 -> {
                    // The dialog is shown before uploading and hidden in onSuccess, onFail and
                    // onError.
                    showDialog()
                    selectList1 =
                        PictureSelector.obtainSelectorList(data)
                    // The upload callbacks switch to the main thread with runOnUiThread before
                    // they touch views or fields.
                    COSOperUtils.getInstance()
                        .uploadToCloud(mContext, selectList1 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    // Only the first URL is used; the picker is limited to one
                                    // image.
                                    picture_url1 = uploadedUrls.get(0)
                                    ImageLoader.loadHead(
                                        mContext,
                                        findViewById(R.id.riv1),
                                        picture_url1
                                    )
                                    hideDialog()
                                    // Logs the full URL list under TAG.
                                    LogUtils.eTag(TAG, uploadedUrls)
                                }
                            }

                            // Transfer state changes are ignored; only progress, success and
                            // failure update the screen.
                            override fun onStateChanged(state: TransferState) {

                            }

                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    // Progress is a whole percent from integer division: 512 of
                                    // 2048 bytes gives 25%. A target of 0 skips the update, which
                                    // avoids dividing by zero.
                                    if (target != 0L) {
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread {
                                    hideDialog()
                                    // After a failure the previous picture_url1 is kept, so submit
                                    // still sends the earlier value, if there is one.
                                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onError(apiException: Throwable?) {
                                // An error only hides the dialog and shows no message, unlike
                                // onFail.
                                runOnUiThread { hideDialog() }
                            }

                        })
                }

                // Same flow as request code 1, but it stores picture_url2 and loads riv2 with
                // loadImage instead of loadHead.
                2 -> {
                    showDialog()
                    selectList2 =
                        PictureSelector.obtainSelectorList(data)
                    COSOperUtils.getInstance()
                        .uploadToCloud(mContext, selectList2 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    picture_url2 = uploadedUrls.get(0)
                                    ImageLoader.loadImage(
                                        mContext,
                                        findViewById(R.id.riv2),
                                        picture_url2
                                    )
                                    hideDialog()
                                    LogUtils.eTag(TAG, uploadedUrls)
                                }
                            }

                            override fun onStateChanged(state: TransferState) {

                            }

                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    if (target != 0L) {
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread {
                                    hideDialog()
                                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onError(apiException: Throwable?) {
                                runOnUiThread { hideDialog() }
                            }


                        })
                }
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Called by the presenter after the save succeeds; finishing closes this screen.
     */
    override fun editUserInfo() {
        finish()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Loads both pictures and fills nickname, id and age from the bean; a null bean changes
     * nothing.
     */
    fun getUserInfo(loginUserBean: MyUserBean?) {
        loginUserBean?.let {
            ImageLoader.loadHead(context, findViewById(R.id.riv1), it.avatar)
            ImageLoader.loadImage(context, findViewById(R.id.riv2), it.image)
            findViewById<EditText>(R.id.et_nickname).setText(it.nickname)
            // The id is shown in a TextView rather than an EditText, so it is not edited here and
            // is never submitted.
            findViewById<TextView>(R.id.tv_id).setText(it.u_id)
            findViewById<EditText>(R.id.et_age).setText(it.age)
        }
    }
}
