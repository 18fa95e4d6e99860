/*
 * Screen for filing a report about a user: it collects a written reason and up to nine images,
 * then sends the report through the presenter. initAll reads the target user id from the intent
 * and builds a four-column image grid backed by selectList2. setListener wires the back button,
 * the grid (preview a thumbnail or open the gallery) and the submit button, and it dereferences
 * adapter2 with !!, so initAll must run first. Gallery picks come back through onActivityResult,
 * which replaces the selection and redraws the grid. On submit, any images are uploaded to COS
 * first, their URLs are joined with commas and passed with the reason to addReport, and the
 * presenter's success callback closes the screen.
 */
package com.selvibex.ggvoice.ui.message.report

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.pictureselector.FullyGridLayoutManager
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.GridImageAdapter
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class ReportActivity : BaseActivity<ReportContract.Present>(), ReportContract.View {


    /**
     * Read in initAll from the "user_id" extra, or empty when the extra is missing, and sent as
     * ruser_id with every report.
     */
    var user_id = ""

    /**
     * The presenter is attached to this activity right away so its callbacks can reach addReport
     * and onError.
     */
    override fun getMPresenter(): ReportContract.Present {
        return ReportPresent().apply {
            attachView(this@ReportActivity)
        }
    }


    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {
    }

    override fun initAll() {

        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is transparent, so the top bar is pushed down by the status bar height
        // plus 4 px to keep it clear.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            BarUtils.getStatusBarHeight() + 4,
            0,
            0
        );

        user_id = intent.getStringExtra("user_id") ?: ""

        findViewById<TextView>(R.id.tv_title).setText("举报")

        // A grid of 4 columns with 8dp gaps; the adapter's cap of 9 matches setMaxSelectNum(9) in
        // openPictureSelect.
        val manager2 = FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv2).setLayoutManager(manager2)
        findViewById<RecyclerView>(R.id.rv2).addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DensityUtil.dip2px(mContext, 8f), false
            )
        )
        adapter2 = GridImageAdapter(mContext, selectList2)
        adapter2?.setSelectMax(9)
        findViewById<RecyclerView>(R.id.rv2).adapter = adapter2


    }

    /**
     * The current picks: the gallery gets them as its preselected set, submit uploads them, and
     * onActivityResult replaces the whole list.
     */
    private var selectList2 = mutableListOf<LocalMedia>()
    private var adapter2: GridImageAdapter? = null


    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        // adapter2 is only assigned in initAll, so this !! throws if setListener runs before it.
        adapter2!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Tapping a thumbnail opens a full-screen preview at that position over the
                // adapter's current items.
                val selectorStyle: PictureSelectorStyle = MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext)
                PictureSelector.create(mContext)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .isAutoVideoPlay(true)
                    .isLoopAutoVideoPlay(true)
                    .setSelectorUIStyle(selectorStyle)
                    .startActivityPreview(position, true, adapter2?.data)
            }

            // Called from the adapter, typically by its add item, to start the gallery picker.
            override fun openPicture() {
                openPictureSelect()
            }

        })

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Only a null or empty reason is blocked; a reason made only of spaces still goes
            // through.
            if (findViewById<EditText>(R.id.et_content).text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入举报理由")
                return@setOnClickListener
            }
            // With images selected, the report is sent only after the upload reports success; with
            // none, it is sent at once with an empty image field.
            if (selectList2.isNotEmpty()) {
                COSOperUtils.getInstance()
                    .uploadToCloud(mContext, selectList2, object : COSOperUtils.UploadCallback {
                        override fun onProgress(transferredBytes: Long, totalBytes: Long) {
                            runOnUiThread {
                                if (totalBytes != 0L) {
                                    // An integer percentage, e.g. 512 of 2048 bytes gives 25%; a
                                    // zero total is skipped to avoid dividing by zero. It runs on
                                    // the UI thread because it changes a view.
                                    dialog?.setText("${transferredBytes * 100 / totalBytes}%")
                                }
                            }
                        }

                        override fun onSuccess(uploadedUrls: List<String>) {
                            runOnUiThread {
                                hideDialog()

                                LogUtils.eTag(TAG, uploadedUrls)
                                // Joins the URLs and trims the trailing comma, e.g. ["a","b"]
                                // becomes "a,b," and then "a,b"; an empty list leaves "".
                                var tmp = ""
                                uploadedUrls.forEach {
                                    tmp += it + ","
                                }
                                if (tmp.length > 0) {
                                    tmp = tmp.substring(0, tmp.length - 1)
                                }
                                mPresenter?.addReport(
                                    user_id,
                                    findViewById<EditText>(R.id.et_content).text.toString(),
                                    tmp
                                )
                            }
                        }

                        override fun onFail(
                            request: CosXmlRequest,
                            clientException: CosXmlClientException,
                            serviceException: CosXmlServiceException
                        ) {
                        }

                        override fun onStateChanged(state: TransferState) {
                        }

                        override fun onError(apiException: Throwable?) {
                        }
                    })
            } else {
                // Without images, the image field is sent as an empty string.
                mPresenter?.addReport(
                    user_id,
                    findViewById<EditText>(R.id.et_content).text.toString(),
                    ""
                )
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_report
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Called by the presenter after the server accepts the report; closes the screen.
     */
    override fun addReport() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2, the code openPictureSelect passes to forResult, is handled, and
        // only when the picker returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2 -> {
                    // 结果回调
                    selectList2 = PictureSelector.obtainSelectorList(data)
                    analyticalSelectResults(PictureSelector.obtainSelectorList(data))
                }
            }
        }
    }

    // 处理选择结果
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        // Missing sizes are filled from the file itself, image or video; media of any other type
        // keeps a width or height of 0.
        for (media in result) {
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
            // Logs each item's paths, flags and sizes for debugging only; nothing here changes the
            // item.
            Log.i(TAG, "文件名: " + media.fileName)
            Log.i(TAG, "是否压缩:" + media.isCompressed)
            Log.i(TAG, "压缩:" + media.compressPath)
            Log.i(TAG, "初始路径:" + media.path)
            Log.i(TAG, "绝对路径:" + media.realPath)
            Log.i(TAG, "是否裁剪:" + media.isCut)
            Log.i(
                TAG,
                "裁剪路径:" + media.cutPath
            )
            Log.i(
                TAG,
                "是否开启原图:" + media.isOriginal
            )
            Log.i(
                TAG,
                "原图路径:" + media.originalPath
            )
            Log.i(
                TAG,
                "沙盒路径:" + media.sandboxPath
            )
            Log.i(
                TAG,
                "水印路径:" + media.watermarkPath
            )
            Log.i(
                TAG,
                "视频缩略图:" + media.videoThumbnailPath
            )
            Log.i(TAG, "原始宽高: " + media.width + "x" + media.height)
            Log.i(
                TAG,
                "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight
            )
            Log.i(
                TAG,
                "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size)
            )
            Log.i(
                TAG,
                "文件时长: " + media.duration
            )
        }
        // Posted to the UI thread because it changes the adapter; the grid is emptied and refilled
        // rather than diffed.
        runOnUiThread(Runnable {
            // at max selection the adapter shows no extra "add" item
            val isMaxSize = result.size == adapter2?.selectMax
            val adapterSize = (adapter2?.data?.size ?: 0)
            // isMaxSize checks the new result while adapterSize counts the current items; e.g. a
            // result of 9 with 9 current items removes 10 rows, and a result of 5 with 3 current
            // items removes 3.
            val itemSize = if (isMaxSize) adapterSize + 1 else adapterSize
            adapter2?.notifyItemRangeRemoved(0, itemSize)
            // After the old rows are reported removed, the data is swapped and exactly result.size
            // rows are reported inserted from position 0.
            adapter2?.data?.clear()
            adapter2?.data?.addAll(result)
            adapter2?.notifyItemRangeInserted(0, result.size)
        })
    }

    /**
     * Opens the gallery for images only, in multiple mode with a camera entry, up to 9 picks, with
     * compression and sandbox copies. The current picks are preselected, and the result returns
     * through onActivityResult with code 2.
     */
    private fun openPictureSelect() {
        PictureSelector.create(mContext)
            .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .setCompressEngine(ImageFileCompressEngine()) // 压缩引擎，可以不传
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayCamera(true)
            .isWithSelectVideoImage(false) // 图片和视频是否可以同选,只在ofAll模式下有效
            .isDirectReturnSingle(true)
            .setMaxSelectNum(9) // 最大图片选择数量
            .setMaxVideoSelectNum(1) // 视频最大选择数量，如果没有单独设置的需求则可以不设置，同用maxSelectNum字段
            .setSelectedData(selectList2) // 当前已选中的图片
            .forResult(2) //结果回调onActivityResult code
    }

}
