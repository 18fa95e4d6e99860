/*
 * Lets a user edit a guild's name, avatar, description and notice. The values arrive as intent
 * extras and prefill the form. Tapping the avatar row opens a single-image picker with a square
 * crop, and the returned image is uploaded to cloud storage. After a successful upload, the save
 * runs on its own with the new URL. The title-bar save button sends the current fields through the
 * presenter, and the presenter's success callback closes the screen.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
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
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class MyGongHuiEditActivity: BaseActivity<MyGongHuiEditContract.Present>(), MyGongHuiEditContract.View{
    /**
     * Creates the presenter and attaches this activity as its view, so the presenter's callbacks
     * such as guildSaveInfo reach this screen.
     */
    override fun getMPresenter(): MyGongHuiEditContract.Present {
        return MyGongHuiEditPresent().apply { attachView(this@MyGongHuiEditActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_detail_edit
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "家族编辑"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "保存"
        findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tv_right).textSize = 15F
        // Any missing extra falls back to an empty string, so the form starts blank for that field
        // instead of holding null.
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        guild_name = intent?.getStringExtra("guild_name") ?: ""
        guild_image = intent?.getStringExtra("guild_image") ?: ""
        guild_desc = intent?.getStringExtra("guild_desc") ?: ""
        guild_notice = intent?.getStringExtra("guild_notice") ?: ""
        findViewById<EditText>(R.id.et_gonghui_name).setText(guild_name)
        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv1), guild_image)

        findViewById<EditText>(R.id.et_jianjie).setText(guild_desc)
        findViewById<EditText>(R.id.et_gonggao).setText(guild_notice)
        initDialog()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // Opens the gallery for exactly one image, with the camera allowed and videos excluded.
        // The image is cropped 1:1 and compressed, and the result comes back to onActivityResult
        // under request code 1.
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener { PictureSelector.create(mContext)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ImageFileCropEngine(mContext,1, 1))
            .setCompressEngine(ImageFileCompressEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(SelectModeConfig.SINGLE).isDisplayCamera(true).isWithSelectVideoImage(false)
            .isDirectReturnSingle(true).setMaxSelectNum(1).setMaxVideoSelectNum(1).forResult(1)}
        // picture_url1 stays empty until an upload succeeds, and the presenter drops empty fields.
        // So saving without a new avatar leaves guild_image out of the request, and any text box
        // the user cleared is also left out.
        findViewById<TextView>(R.id.tv_right).setOnClickListener { mPresenter?.guildSaveInfo(guild_id, findViewById<EditText>(R.id.et_gonghui_name).text.toString(), picture_url1, findViewById<EditText>(R.id.et_jianjie).text.toString(), findViewById<EditText>(R.id.et_gonggao).text.toString()) }
    }

    override fun processLogic() {
    }

    /**
     * These hold the values read from the intent in initAll. guild_id goes into every save
     * request, while guild_name, guild_image, guild_desc and guild_notice only prefill the form.
     */
    private var guild_id = ""
    private var guild_name = ""
    private var guild_image = ""
    private var guild_desc = ""
    private var guild_notice = ""


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored. Request code 1 matches the code passed to forResult for the
        // avatar picker.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Upload the picked avatar, then save the guild info with its URL
                    showDialog()
                    selectList1 = PictureSelector.obtainSelectorList(data)
                    // The callbacks that touch views or the dialog wrap their work in
                    // runOnUiThread.
                    COSOperUtils.getInstance().uploadToCloud(mContext, selectList1 as MutableList<LocalMedia>, object :COSOperUtils.UploadCallback{
                        override fun onFail(
                            request: CosXmlRequest,
                            clientException: CosXmlClientException,
                            serviceException: CosXmlServiceException
                        ) {

                        }

                        override fun onStateChanged(state: TransferState) {

                        }

                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                if (target!=0L) {
                                    // Multiplying before dividing keeps integer precision. For
                                    // example, complete 512 of target 2048 gives 51200 / 2048 =
                                    // 25%. The zero check above keeps the division from dividing
                                    // by zero.
                                    getDialog()?.setText("${complete * 100/target}%")
                                }
                            }
                        }

                        override fun onSuccess(uploadedUrls: List<String>) {
                            runOnUiThread {
                                // The picker allows only one image, so the first URL is the
                                // avatar. It is stored in picture_url1 so that a later tap on save
                                // also sends it.
                                picture_url1 = uploadedUrls[0]
                                ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv1), picture_url1)
                                hideDialog()
                                LogUtils.eTag(TAG, uploadedUrls)
                                // Saves straight after the upload using the current form text, so
                                // picking an avatar both uploads the image and commits the whole
                                // edit.
                                mPresenter?.guildSaveInfo(guild_id, findViewById<EditText>(R.id.et_gonghui_name).text.toString(), picture_url1, findViewById<EditText>(R.id.et_jianjie).text.toString(), findViewById<EditText>(R.id.et_gonggao).text.toString())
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
    /**
     * selectList1 holds the result of the last pick. picture_url1 holds the uploaded avatar URL
     * and is empty until an upload succeeds.
     */
    var selectList1: List<LocalMedia>? = null
    var picture_url1 = ""

    /**
     * The presenter calls this after the server accepts the save, and finishing returns to the
     * previous screen.
     */
    override fun guildSaveInfo() {
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
