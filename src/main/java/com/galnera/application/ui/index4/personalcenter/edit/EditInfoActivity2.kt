/*
 * Drives a profile-editing screen: it loads the profile through EditInfoViewModel and paints each
 * row from the observed data, showing pending values where a status flag is 1. Tapping a row
 * either opens a sub-screen with startActivityForResult, whose returned "content" text is written
 * back into that row in onActivityResult, or opens a dialog. The avatar path runs from a
 * photo-source dialog into openPicture, back through onActivityResult to analyticalSelectResults,
 * then to the inherited fileUpload, and finally editAvatar posts the first uploaded URL and
 * reloads the profile. City selection posts province and city ids straight from the address dialog
 * callback.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.dialog.DialogSelectPhoto
import com.galnera.application.ui.index4.personalcenter.api.EditInfo2Api
import com.galnera.application.ui.index4.personalcenter.api.EditInfoApi
import com.galnera.application.ui.index4.personalcenter.edit.address.DialogAddressSelect
import com.galnera.application.ui.index4.personalcenter.edit.address.MyAddressBean
import com.galnera.application.ui.index4.personalcenter.edit.age.SelectAgeActivity
import com.galnera.application.ui.index4.personalcenter.edit.constellation.SelectConstellationActivity
import com.galnera.application.ui.index4.personalcenter.edit.sign.EditSignActivity
import com.galnera.application.ui.index4.personalcenter.edit.username.EditUserNameActivity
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
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.makeramen.roundedimageview.RoundedImageView
import okhttp3.Call
import org.jetbrains.anko.startActivityForResult

/**
 * Request codes 1100 to 1103 tie each sub-screen launch in setListener to its branch in
 * onActivityResult, so a code changed in one place must be changed in the other.
 */
class EditInfoActivity2 : BaseCosActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_info2
    }

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes; processLogic both starts the load and observes the result.
     */
    private val viewModel: EditInfoViewModel by viewModels()
    private var user_id: String = ""

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        val statusHeight: Int = BarUtils.getStatusBarHeight()
        // Top padding is the status bar height plus 4 pixels, for example 72 becomes 76, so the
        // top bar sits below the status bar made transparent above.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, statusHeight + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "资料设置"
        user_id = intent?.getStringExtra("id") ?: ""
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }


        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("type", 1)
            DialogSelectPhoto.newInstance(bundle)
                .setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                    override fun result(type: Int, result: Any?) {
                        // The dialog's result type picks the source: 1 opens the gallery and 2 the
                        // camera, both for a single image with no explicit request code; any other
                        // type is ignored.
                        when (type) {
                            1 -> {
                                //从相册选择
                                openPicture(0, 1, false, null)
                            }

                            2 -> {
                                //拍照
                                openPicture(1, 1, false, null)
                            }
                        }
                    }
                }).also {
                    // The dialog is shown only if the chained call yields a non-null fragment.
                    it?.show(supportFragmentManager, "DialogSelectPhoto")
                }
        }

        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener {
            // The row's current text is passed as "data" so the editor starts from it; the edited
            // value comes back under request code 1100.
            startActivityForResult<EditUserNameActivity>(
                1100, "data" to findViewById<TextView>(R.id.tv_nickname).text.toString()
            )
        }


        findViewById<LinearLayout>(R.id.ll_age).setOnClickListener {
            // Age editor: current text goes in as "data", result returns under 1102.
            startActivityForResult<SelectAgeActivity>(
                1102, "data" to findViewById<TextView>(R.id.tv_age).text.toString()
            )
        }


        findViewById<LinearLayout>(R.id.ll_xing_zuo).setOnClickListener {
            // Constellation picker: current text goes in as "data", result returns under 1103.
            startActivityForResult<SelectConstellationActivity>(
                1103, "data" to findViewById<TextView>(R.id.tv_xing_zuo).text.toString()
            )
        }


        findViewById<LinearLayout>(R.id.ll_sign).setOnClickListener {
            // Signature editor: current text goes in as "data", result returns under 1101.
            startActivityForResult<EditSignActivity>(
                1101, "data" to findViewById<TextView>(R.id.tv_sign).text.toString()
            )
        }


        findViewById<LinearLayout>(R.id.ll_city).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("type", 2)
            DialogAddressSelect.newInstance(bundle)
                .setOnAddressSelectedListener(object : DialogAddressSelect.OnAddressSelectedListener {
                    override fun onAddressSelected(myAddressBean: MyAddressBean?) {
                        // The label is set even for a null bean, which shows no text. The server
                        // is updated only when a city id exists, and the province id is passed on
                        // as it is.
                        findViewById<TextView>(R.id.tv_city).text = myAddressBean?.city_name
                        if (myAddressBean?.city_id != null) {
                            editCity(myAddressBean?.province_id, myAddressBean?.city_id)
                        }
                    }
                })
                .show(supportFragmentManager, "DialogAddressSelect2")
        }
    }

    override fun processLogic() {
        // Loading starts before the observer is attached; updates reach the observer only while
        // this activity's lifecycle is active.
        viewModel.requestData()
        viewModel.data.observe(this, Observer {
            // Status 1 marks a pending avatar: pre_avatar is shown and the status label made
            // visible; any other value shows the current avatar and hides the label.
            if (it.avatar_status == 1) {
                ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), it.pre_avatar)
                findViewById<TextView>(R.id.riv_status).visibility = View.VISIBLE
            } else {
                ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), it.avatar)
                findViewById<TextView>(R.id.riv_status).visibility = View.GONE
            }

            // Same rule as the avatar: status 1 shows pre_nickname with its label, otherwise
            // nickname without it; a null name becomes empty text.
            if (it.nickname_status == 1) {
                findViewById<TextView>(R.id.tv_nickname).text = it.pre_nickname ?: ""
                findViewById<TextView>(R.id.tv_nickname_status).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_nickname).text = it.nickname ?: ""
                findViewById<TextView>(R.id.tv_nickname_status).visibility = View.GONE
            }

            // Only gender 1 gets the first label; 0, 2 or any other value falls to the second.
            if (it.gender == 1) {
                findViewById<TextView>(R.id.tv_gender).text = "男"
            } else {
                findViewById<TextView>(R.id.tv_gender).text = "女"
            }

            // Null text fields are shown as empty strings rather than left with earlier text.
            findViewById<TextView>(R.id.tv_age).text = it.age_text ?: ""
            findViewById<TextView>(R.id.tv_xing_zuo).text = it.constellation_text ?: ""
            findViewById<TextView>(R.id.tv_sign).text = it.desc ?: ""
            findViewById<TextView>(R.id.tv_city).text = it.city_text ?: ""
        })
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * @param mode         0 相册，1 拍照
     * @param maxSelectNum 最大选择数量
     * @param multipleSelect 多选，单选
     * @param requestCode  选择结果返回码
     */
    private fun openPicture(
        mode: Int,
        maxSelectNum: Int,
        multipleSelect: Boolean,
        requestCode: Int?,
    ) {
        // Mode 0 opens the gallery and any other value the camera. A null requestCode falls back
        // to CHOOSE_REQUEST or REQUEST_CAMERA, and onActivityResult sends both to the same
        // handler.
        if (mode == 0) {
            // Images only; with multipleSelect false the mode is SINGLE and isDirectReturnSingle
            // returns right after one pick, while the grid also offers a camera tile.
            PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(if (multipleSelect) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)//单选 直接返回
                .setMaxSelectNum(maxSelectNum)//最大选择数
                .setCropEngine(ImageFileCropEngine(mContext, 1, 1))
                .forResult(requestCode ?: PictureConfig.CHOOSE_REQUEST)
        } else {
            // The camera path sets no image engine or selector style, only crop, compress and
            // sandbox engines, and returns through forResultActivity.
            PictureSelector.create(mContext)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(ImageFileCropEngine(mContext, 1, 1))
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .forResultActivity(requestCode ?: PictureConfig.REQUEST_CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branching on resultCode first means a cancelled picker or sub-screen only logs; result
        // codes other than OK and CANCELED are ignored entirely.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST,
                    PictureConfig.REQUEST_CAMERA,
                    -> {
                        // Reads the picked media list back out of the result intent.
                        var selectList = PictureSelector.obtainSelectorList(data)
                        analyticalSelectResults(selectList)
                    }

                    // Only the nickname branch reloads the profile, so the observer then repaints
                    // the nickname and its pending label from the server data; the other three
                    // rows keep the locally written text until the next load.
                    1100 -> {
                        val stringExtra = data?.getStringExtra("content")
                        // A missing or empty "content" extra leaves the row unchanged.
                        if (!stringExtra.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_nickname)?.text = stringExtra
                            viewModel.requestData()
                        }
                    }

                    1101 -> {
                        val stringExtra = data?.getStringExtra("content")
                        if (!stringExtra.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_sign)?.text = stringExtra
                        }
                    }

                    1102 -> {
                        val stringExtra = data?.getStringExtra("content")
                        if (!stringExtra.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_age)?.text = stringExtra
                        }
                    }

                    1103 -> {
                        val stringExtra = data?.getStringExtra("content")
                        if (!stringExtra.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_xing_zuo)?.text = stringExtra
                        }
                    }
                }
            }

            RESULT_CANCELED -> {
                Log.i(TAG, "onActivityResult PictureSelector Cancel")
            }
        }
    }

    /**
     * 处理选择结果
     */

    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            // A width or height of 0 means the size is unknown, so it is read from the file at
            // media.path by image or video mime type; other types keep zeros.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(mContext, media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo = MediaUtils.getVideoSize(mContext, media.path)
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height
                }
            }
            // Logging only; these lines change no state.
            Log.i(TAG, "文件名: " + media.fileName)
            Log.i(TAG, "是否压缩:" + media.isCompressed)
            Log.i(TAG, "压缩:" + media.compressPath)
            Log.i(TAG, "初始路径:" + media.path)
            Log.i(TAG, "绝对路径:" + media.realPath)
            Log.i(TAG, "是否裁剪:" + media.isCut)
            Log.i(TAG, "裁剪路径:" + media.cutPath)
            Log.i(TAG, "是否开启原图:" + media.isOriginal)
            Log.i(TAG, "原图路径:" + media.originalPath)
            Log.i(TAG, "沙盒路径:" + media.sandboxPath)
            Log.i(TAG, "水印路径:" + media.watermarkPath)
            Log.i(TAG, "视频缩略图:" + media.videoThumbnailPath)
            Log.i(TAG, "原始宽高: " + media.width + "x" + media.height)
            Log.i(TAG, "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            Log.i(TAG, "文件时长: " + media.duration)
        }

        // The whole list is handed to the upload, though the avatar flow selects one image.
        fileUpload(result)
    }


    override fun allFileUploadSuccess(uploadedUrls: List<String>) {
        // Only the first URL is used; an empty list sends no request and shows no wait dialog.
        if (uploadedUrls.isNotEmpty()) {
            editAvatar(uploadedUrls[0])
        }
    }

    override fun allFileUploadSuccess(uploadedUrls: List<String>, type: Int) {
    }

    private fun editInfo(api: EditInfoApi) {
        EasyHttp.post(this).api(api)
            .request(object : HttpCallback<HttpBaseData<String>>(this@EditInfoActivity2) {
                override fun onSucceed(data: HttpBaseData<String>?) {
                    if (data == null) {
                        return
                    }
                    finish()
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    WaitDialog.dismiss()
                }
            })
    }


    private fun editAvatar(avatar: String) {
        // The wait dialog opened here is closed in onEnd, which runs after both success and
        // failure.
        WaitDialog.show("")
        EasyHttp.post(this).api(EditInfo2Api().setAvatar(avatar))
            .request(object : HttpCallback<HttpBaseData<String>>(this@EditInfoActivity2) {
                override fun onSucceed(data: HttpBaseData<String>?) {
                    // A null response skips both the local image update and the reload.
                    if (data == null) {
                        return
                    }
                    // The uploaded URL is shown at once, then the reload runs; if it reports
                    // avatar_status 1, the observer replaces this image with pre_avatar and shows
                    // the status label.
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), avatar)
                    viewModel.requestData()
                }


                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    WaitDialog.dismiss()
                }
            })
    }


    private fun editCity(provinceId: Int?, cityId: Int?) {
        // Ids are sent as strings through EditInfoApi; no wait dialog is shown, and the row keeps
        // the city name already set by the dialog callback.
        EasyHttp.post(this)
            .api(
                EditInfoApi().setProvince_id(provinceId.toString())
                    .setCity_id(cityId.toString())
            )
            .request(object : HttpCallback<HttpBaseData<String>>(this@EditInfoActivity2) {
                override fun onSucceed(data: HttpBaseData<String>?) {
                }
            })
    }
}
