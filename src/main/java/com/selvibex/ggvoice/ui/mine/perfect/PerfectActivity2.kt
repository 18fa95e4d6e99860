/*
 * Second profile screen: the user picks one image, it is uploaded to cloud storage and shown as
 * the avatar, and then the avatar URL and nickname are submitted. startChoose opens the picker
 * with request code 1. onActivityResult shows a progress dialog and hands the picked media to
 * COSOperUtils, whose callbacks switch back to the UI thread to update imgs, the avatar view and
 * the percentage in the dialog. On success the presenter calls editUserInfo, which opens
 * MainActivity.
 */
package com.selvibex.ggvoice.ui.mine.perfect

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.main.MainActivity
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
import kotlinx.android.synthetic.main.activity_perfect2.*
import org.jetbrains.anko.startActivity

class PerfectActivity2 : BaseActivity<PerfectContract.Present?>(), PerfectContract.View {
    override fun initAll() {
        BarUtils.setStatusBarColor(this, 0)
        tv_title.text = "完善资料"
        tv_title.setTextColor(Color.WHITE)
        initDialog()
    }

    override fun getMPresenter(): PerfectContract.Present {
        val present = PerfectPresent()
        present.attachView(this)
        return present
    }

    /**
     * selectList holds the latest picker result. imgs holds the uploaded URLs, and only its first
     * entry is used.
     */
    var selectList: List<LocalMedia>? = null
    var imgs: List<String> = mutableListOf()
    var picture_url = ""
    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        riv.setOnClickListener {
            startChoose()
        }
        btn_submit.setOnClickListener {
            // With no uploaded image the avatar is sent as an empty string, and an empty nickname
            // is handled the same way. The presenter drops both, so submitting untouched sends no
            // fields.
            mPresenter?.editUserInfo(if (imgs.isNotEmpty()) imgs[0] else "", et_nickname.text.toString())
        }
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_perfect2
    }

    override fun onError() {

    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun editUserInfo() {
        startActivity<MainActivity>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 1, the code passed to forResult in startChoose,
        // are handled. A cancelled pick leaves imgs and the avatar unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    showDialog()
                    selectList = PictureSelector.obtainSelectorList(data)
                    COSOperUtils.getInstance()
                        .uploadToCloud(mContext, selectList as MutableList<LocalMedia>,
                            object : COSOperUtils.UploadCallback {
                                override fun onSuccess(uploadedUrls: List<String>) {
                                    runOnUiThread {
                                        // The new URLs replace any earlier upload, so the last
                                        // successful upload is what gets submitted.
                                        imgs = uploadedUrls
                                        ImageLoader.loadHead(mContext, riv, imgs[0])
                                        hideDialog()
                                        LogUtils.eTag(TAG, uploadedUrls)
                                    }

                                }

                                // imgs keeps the previous successful upload, if any, so submit
                                // still sends that avatar.
                                override fun onError(apiException: Throwable?) {
                                    runOnUiThread {
                                        hideDialog()
                                        LogUtils.eTag(TAG, apiException)
                                    }
                                }

                                override fun onProgress(complete: Long, target: Long) {
                                    runOnUiThread {
                                        // The check avoids dividing by zero. The percentage uses
                                        // integer division: for example, complete 512 and target
                                        // 2048 give 51200 / 2048 = 25, shown as "25%".
                                        if (target != 0L) {
                                            var huiFu = (complete * 100) / target
                                            getDialog()?.setText("${huiFu}%")
                                        }
                                    }
                                }

                                // These callbacks do nothing here. The dialog is closed only from
                                // onSuccess or onError.
                                override fun onFail(
                                    request: CosXmlRequest,
                                    clientException: CosXmlClientException,
                                    serviceException: CosXmlServiceException,
                                ) {

                                }

                                override fun onStateChanged(state: TransferState) {

                                }
                            })


                }
            }
        }
    }

    /**
     * Opens the image-only gallery with a camera entry, allowing a single pick that returns
     * straight away after cropping and compression. The result arrives in onActivityResult with
     * request code 1.
     */
    private fun startChoose() {
        var selector = PictureSelector.create(mContext).openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ImageFileCropEngine(mContext, 1, 1))
            .setCompressEngine(ImageFileCompressEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(1)
            .isDisplayCamera(true)
            .isWithSelectVideoImage(false)
            .isDirectReturnSingle(true)
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
        selector.forResult(1)
    }
}
