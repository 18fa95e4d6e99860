/*
 * Runs the real-name verification screen: the user picks two photos, each is uploaded to cloud
 * storage through COSOperUtils, and the returned URLs are kept. Submitting sends the name, ID
 * number and both URLs through the presenter. When the presenter reports success, authApply closes
 * the screen. On entry, processLogic reads the stored user's is_auth value and chooses between the
 * input form (ll1) and the status panel (ll2). Request codes 1 and 2 link each gallery pick to its
 * photo slot, its list field and its URL field.
 */
package com.selvibex.ggvoice.ui.mine.identity_verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCropEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

import java.io.File

class IdentityVerifyActivity : BaseActivity<IdentityVerifyContract.Present>(), IdentityVerifyContract.View {
    /**
     * Hold the last picker results for request codes 1 and 2; each is cast to MutableList when
     * handed to the uploader.
     */
    private var selectList1: List<LocalMedia>? = null
    private var selectList2: List<LocalMedia>? = null
    /**
     * Stay as empty strings until an upload succeeds, and are submitted as they are, so tapping
     * submit before an upload finishes sends the empty value.
     */
    private var picture_url1 = ""
    private var picture_url2 = ""
    override fun getLayoutRes(): Int = R.layout.activity_identity_verify

    /**
     * A new presenter is attached to this activity here, which lets its callbacks reach authApply
     * and onError below.
     */
    override fun getMPresenter(): IdentityVerifyContract.Present {
        val present: IdentityVerifyContract.Present = IdentityVerifyPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "实名认证"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // The request code passed here must match the branch in onActivityResult that stores the
        // URL and shows the image in this slot.
        findViewById<ImageView>(R.id.iv_id_vl0).setOnClickListener {
            pictureSelector(1)
        }
        findViewById<ImageView>(R.id.iv_id_vl1).setOnClickListener {
            pictureSelector(2)
        }
        // Only emptiness of the name and ID number is checked, and that happens in the presenter;
        // the picture URLs are sent unchecked.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            mPresenter.authApply(
                findViewById<EditText>(R.id.et_name).text.toString(),
                findViewById<EditText>(R.id.et_idcard).text.toString(),
                picture_url1, picture_url2
            )
        }
        // This button becomes visible only in the rejected state (-1), where it swaps the status
        // panel back to the form so the user can apply again.
        findViewById<Button>(R.id.btn_submit2).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
        }
    }

    override fun processLogic() {
        // The is_auth values map as follows: 1 is under review, 2 is approved, -1 is rejected, and
        // 0 keeps the layout's default visibility. If the application instance or user_2 is null,
        // the safe calls yield null and fall to else, which only shows a toast.
        when (MyApplication.getInstance()?.user_2?.is_auth) {
            1 -> {
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.mipmap.bg_name_verify_ing)
                )
                findViewById<TextView>(R.id.tv_status).text = "正在审核中"
            }

            2 -> {
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.mipmap.bg_name_verify_ok)
                )
                findViewById<TextView>(R.id.tv_status).text = "审核成功"
                findViewById<TextView>(R.id.tv_status2).text = "已完成实名认证"
            }

            -1 -> {
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status).setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.mipmap.bg_name_verify_no)
                )
                findViewById<TextView>(R.id.tv_status).text = "未通过审核"
                findViewById<Button>(R.id.btn_submit2).visibility = View.VISIBLE
            }

            // Nothing is changed here, so ll1 and ll2 keep whatever visibility the layout gives
            // them.
            0 -> {
            }

            else -> ToastUtils.showShort("实名认证状态异常")
        }
    }

    /**
     * The presenter calls this after the server accepts the submission; the stored is_auth value
     * is not changed here.
     */
    override fun authApply() {
        finish()
    }

    override fun getContext(): Context = mContext

    /**
     * 选择照片 拍照 compress
     */
    private fun pictureSelector(requestCode: Int) {
        // 进入相册
        PictureSelector.create(mContext)
            .openGallery(SelectMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            .setImageEngine(
                GlideEngine.createGlideEngine()
            )//选择图片引擎
            .setCropEngine(ImageFileCropEngine(mContext, 16, 9))//裁剪Or编辑图片
            .setCompressEngine(ImageFileCompressEngine())//压缩图片
            .setSandboxFileEngine(MeSandboxFileEngine())//返回URI转换文件路径
            .setSelectionMode(SelectModeConfig.SINGLE)//多选 or 单选
            .isDisplayCamera(true)//显示第一个是否为相机入口
            .isWithSelectVideoImage(false)//是否可同时选择图片和视频
            .isDirectReturnSingle(true)
            .setMaxSelectNum(1)//最大图片选择数量
            .setMaxVideoSelectNum(1)
            .forResult(requestCode)
    }

    /**
     * 图片存储地址
     */
    private fun getPath(): String {
        // mkdirs creates any missing parent directories, and its result is ignored, so the path is
        // returned even if creation fails.
        val path: String = Constants.IMAGE_PATH
        val file = File(
            path
        )
        file.mkdirs()
        return path
    }

    /**
     * Both are empty, so presenter errors and empty results leave the screen as it is.
     */
    override fun onError() {}
    override fun onEmpty() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other result codes are ignored, and in that case no dialog is shown.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1 -> {
                    // The dialog stays up until onSuccess, onError or onFail hides it. Progress
                    // only updates its text.
                    showDialog()
                    selectList1 = PictureSelector.obtainSelectorList(data)
                    COSOperUtils.getInstance().uploadToCloud(
                        mContext, selectList1 as MutableList<LocalMedia>,
                        object : COSOperUtils.UploadCallback {
                            // Upload callbacks may arrive off the main thread, so every UI change
                            // is posted through runOnUiThread.
                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    // Multiplying before dividing keeps integer precision, and the
                                    // target check avoids division by zero. For example, 512 of
                                    // 2048 bytes gives 512*100/2048 = 25, shown as "25%".
                                    if (target != 0L) {
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    // Selection is limited to one image, so only the first URL is
                                    // kept.
                                    picture_url1 = uploadedUrls[0]
                                    ImageLoader.loadImageNoDefault(
                                        mContext,
                                        findViewById<ImageView>(R.id.iv_id_vl0),
                                        picture_url1
                                    )
                                    hideDialog()
                                    LogUtils.eTag(TAG, uploadedUrls)
                                }
                            }

                            // On either failure path picture_url1 is not touched, so a URL from an
                            // earlier successful upload is still submitted.
                            override fun onError(exception: Throwable?) {
                                runOnUiThread {
                                    hideDialog()
                                    ToastUtils.showShort("图片上传失败")
                                }
                            }

                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread {
                                    hideDialog()
                                    ToastUtils.showShort("图片上传失败")
                                }
                            }

                            override fun onStateChanged(state: TransferState) {}
                        })
                }

                // Mirrors branch 1 for the second slot, writing selectList2 and picture_url2 and
                // showing the result in iv_id_vl1.
                2 -> {
                    showDialog()
                    selectList2 = PictureSelector.obtainSelectorList(data)
                    COSOperUtils.getInstance().uploadToCloud(
                        mContext, selectList2 as MutableList<LocalMedia>,
                        object : COSOperUtils.UploadCallback {
                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    if (target != 0L) {
                                        // Same percentage calculation as the first slot. For
                                        // example, 1 of 3 bytes gives 100/3 = 33, shown as "33%".
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    picture_url2 = uploadedUrls[0]
                                    ImageLoader.loadImageNoDefault(
                                        mContext,
                                        findViewById<ImageView>(R.id.iv_id_vl1),
                                        picture_url2
                                    )
                                    hideDialog()
                                    LogUtils.eTag(TAG, uploadedUrls)
                                }
                            }

                            // On failure picture_url2 keeps its previous value, so an earlier
                            // successful upload still counts.
                            override fun onError(exception: Throwable?) {
                                runOnUiThread {
                                    hideDialog()
                                    ToastUtils.showShort("图片上传失败")
                                }
                            }
                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread {
                                    hideDialog()
                                    ToastUtils.showShort("图片上传失败")
                                }
                            }

                            override fun onStateChanged(state: TransferState) {}
                        })
                }
            }
        }
    }
}
