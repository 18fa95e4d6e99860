/*
 * Builds the report screen: it reads the target's id and type from the launching intent, loads
 * report categories into a three-column single-choice grid, lets the user pick up to nine images,
 * and submits the report through the presenter. When no images are chosen it submits at once.
 * Otherwise it first uploads the images through COSOperUtils, shows percentage progress in the
 * dialog, and submits the returned URLs joined by commas. report_content_type, set by the category
 * grid, and selectList2, replaced on each picker result, are the state the submit button reads.
 * The view callback addReportNew closes the screen shortly after.
 */
package com.selvibex.ggvoice.ui.home.report_new

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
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
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import java.util.ArrayList

class ReportNewActivity : BaseActivity<ReportNewContract.Present>(), ReportNewContract.View {
    /**
     * Taken from the intent extras "id" and "type" in initAll, and an empty string when an extra
     * is missing. Sent unchanged with every report.
     */
    var reportable_id = ""
    var reportable_type = ""
    /**
     * Title of the selected category, empty until the category list loads. It is sent both as the
     * type argument and inside 【】 brackets in front of the typed reason.
     */
    var report_content_type = ""
    /**
     * Created in initAll, while setListener dereferences it with !!, so setListener relies on
     * initAll having run first.
     */
    private var adapter2: GridImageAdapter? = null
    private var adaptert: ReportAdapter? = null
    /**
     * The images currently picked. Each picker result replaces the whole list, and the list is
     * handed back to the picker as its preselection and to the uploader on submit.
     */
    private var selectList2: MutableList<LocalMedia> = ArrayList()
    override fun getLayoutRes(): Int {
        return R.layout.activity_report_new
    }

    /**
     * The presenter is attached to this view here, so its results come back through addReportNew,
     * onError and onEmpty below.
     */
    override fun getMPresenter(): ReportNewContract.Present {
        val mPresenter = ReportNewPresent()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is padded down by the bar's height
        // plus 4 px to keep it from drawing underneath.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            BarUtils.getStatusBarHeight() + 4,
            0,
            0
        )
        reportable_id = intent.getStringExtra("id") ?: ""
        reportable_type = intent.getStringExtra("type") ?: ""
        findViewById<TextView>(R.id.tv_title).text = "举报"

        // 创建一个 GridLayoutManager 实例，设置列数为 4（一行显示 4 个项）
        val gridLayoutManager = FullyGridLayoutManager(
            mContext, 4, GridLayoutManager.VERTICAL, false
        )
        // 设置 RecyclerView 的 LayoutManager 为 gridLayoutManager
        findViewById<RecyclerView>(R.id.rv2).layoutManager = gridLayoutManager
        // Spacing of 8 dp goes between cells only, with none along the outer edges of the grid.
        val itemDecoration: RecyclerView.ItemDecoration
        // 创建一个 GridSpacingItemDecoration 实例，用于设置网格项之间的间距
        val spanCount = 4 // 每行显示的项数
        val spacing = DensityUtil.dip2px(mContext, 8f) // 网格项之间的间距
        val includeEdge = false // 是否在网格项四周的边缘上添加间距
        itemDecoration = GridSpacingItemDecoration(spanCount, spacing, includeEdge) // 不显示边缘间距

        // 将自定义的 ItemDecoration 设置到 RecyclerView 上
        findViewById<RecyclerView>(R.id.rv2).addItemDecoration(itemDecoration)
        adapter2 = GridImageAdapter(mContext, selectList2)
        //设置图片选择最大数
        adapter2!!.setSelectMax(9)
        findViewById<RecyclerView>(R.id.rv2).adapter = adapter2
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // Tapping a thumbnail opens a preview starting at that position over the adapter's data,
        // while the adapter's openPicture callback opens the gallery.
        adapter2!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // 预览图片、视频、音频
                PictureSelector.create(mContext)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .isAutoVideoPlay(true)
                    .isLoopAutoVideoPlay(true)
                    .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
                    .startActivityPreview(position, true, adapter2?.data)
            }

            override fun openPicture() {
                openPictureSelect()
            }
        })
        findViewById<Button>(R.id.btn_submit).setOnClickListener {

            val string_et_content =
                findViewById<EditText>(R.id.et_content).text
            // An empty reason stops the submit. If the category list has not loaded yet,
            // report_content_type is still empty and the content goes out with empty brackets.
            if (string_et_content == null || string_et_content.isEmpty()) {
                ToastUtils.showShort("请输入举报理由")
            } else if (selectList2.size == 0) {
                //进行举报提交
                mPresenter?.addReportNew(
                    reportable_id,
                    reportable_type,
                    "【" + report_content_type + "】  "
                            + findViewById<EditText>(R.id.et_content).text,
                    "", report_content_type
                )
            } else {
                /**
                 * 先将图片上传到对象存储，再提交举报
                 */
                showDialog()
                // The upload callbacks wrap every UI change in runOnUiThread, so none of them
                // touches views off the main thread.
                COSOperUtils.getInstance().uploadToCloud(mContext,
                    selectList2,
                    object : COSOperUtils.UploadCallback {
                        override fun onFail(
                            request: CosXmlRequest,
                            clientException: CosXmlClientException,
                            serviceException: CosXmlServiceException
                        ) {

                        }

                        override fun onError(apiException: Throwable?) {
                            runOnUiThread {
                                hideDialog()
                                ToastUtils.showShort("图片上传失败")
                            }
                        }

                        // Progress is integer percent, for example 512 of 2048 bytes gives 51200 /
                        // 2048 = 25%. A zero target is skipped to avoid dividing by zero.
                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                if (target != 0L) {
                                    dialog?.setText(("" + (complete * 100 / target)) + "%")
                                }

                            }
                        }

                        override fun onSuccess(uploadedUrls: List<String>) {
                            runOnUiThread {
                                hideDialog()
                                LogUtils.eTag(TAG, uploadedUrls)
                                // Joins the URLs with commas and then drops the trailing comma,
                                // for example ["a", "b"] gives "a,b". An empty list stays "".
                                var strs = ""
                                for (str in uploadedUrls) {
                                    strs = "${strs}${str},"
                                }
                                if (strs.isNotEmpty()) {
                                    strs = strs.substring(0, strs.length - 1)
                                }
                                // The content is built the same way as in the no-image branch, and
                                // only the image argument differs.
                                mPresenter?.addReportNew(
                                    reportable_id,
                                    reportable_type,
                                    "【" + report_content_type + "】  "
                                            + findViewById<EditText>(R.id.et_content).text,
                                    "${strs}", report_content_type
                                )
                            }
                        }

                        override fun onStateChanged(state: TransferState) {

                        }
                    })
            }
        }
    }

    override fun processLogic() {
        report_enum()
    }

    /**
     * 进行举报原因字典的获取
     */
    private fun report_enum() {
        Net.post(
            mContext,
            UrlUtils().report_enum,
            mapOf<String, Any>(),
            object : Net.Callback(mContext, false) {

                // The grid and its adapter are rebuilt on each successful response.
                override fun onSuccess(t: Any?) {
                    findViewById<RecyclerView>(R.id.rv_type).setLayoutManager(GridLayoutManager(mContext, 3))
                    adaptert = ReportAdapter(ArrayList<ReportBean>())
                    adaptert?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_type))
                    // A null result falls back to six built-in categories. Otherwise the result is
                    // serialized back to JSON and parsed as a list of strings, so the server must
                    // return an array of strings.
                    val tds: MutableList<String> = if (t == null) mutableListOf(
                        "侮辱谩骂",
                        "色情低俗",
                        "政治敏感",
                        "侮辱诋毁",
                        "违法违规",
                        "其他原因"
                    ) else
                        JSON.parseArray<String>(JSON.toJSONString(t), String::class.java)
                    val tbs = ArrayList<ReportBean>()
                    for (tb in tds) {
                        val json = ReportBean()
                        json.setTitle(tb)
                        json.setChecked(false)
                        tbs.add(json)
                    }
                    // The first category is preselected so report_content_type is set as soon as
                    // the list loads. An empty list leaves nothing preselected.
                    if (tbs.isNotEmpty()) {
                        report_content_type = tbs[0].getTitle()
                        tbs[0].setChecked(true)
                    }

                    adaptert?.setNewData(tbs)
                    // Single choice: every item is unchecked, then the tapped one is checked and
                    // the whole list is redrawn. A null item leaves report_content_type empty.
                    adaptert?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                        val json: ReportBean? = adaptert?.getItem(position)
                        for (str in adaptert?.getData() ?: emptyList<ReportBean>()) {
                            str.setChecked(false)
                        }
                        json?.setChecked(true)

                        report_content_type = json?.getTitle() ?: ""
                        adaptert?.notifyDataSetChanged()

                    })
                }

                override fun onError(apiException: Throwable?) {

                }
            }
        )
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun addReportNew() {
        // Finishing is delayed by 400 ms. The no-argument Handler uses the looper of the calling
        // thread.
        Handler().postDelayed({ finish() }, 400)
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 2 is handled, which is the code
        // openPictureSelect passes to forResult.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    2 -> {
                        // Replacing selectList2 means the next gallery open preselects this set
                        // and the next submit uploads it.
                        selectList2 = PictureSelector.obtainSelectorList(data)
                        val selectList = PictureSelector.obtainSelectorList(data)
                        analyticalSelectResults(selectList)
                    }
                }
            }
        }
    }

    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            // The picker can report zero width or height, so the size is read from the file, using
            // the image or video probe according to the MIME type.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageWH = MediaUtils.getImageSize(mContext, media.path)
                    media.width = imageWH.width
                    media.height = imageWH.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoWH = MediaUtils.getVideoSize(mContext, media.path)
                    media.width = videoWH.width
                    media.height = videoWH.height
                }
            }
            android.util.Log.i(TAG, "文件名: " + media.fileName)
            android.util.Log.i(TAG, "是否压缩:" + media.isCompressed)
            android.util.Log.i(TAG, "压缩:" + media.compressPath)
            android.util.Log.i(TAG, "初始路径:" + media.path)
            android.util.Log.i(TAG, "绝对路径:" + media.realPath)
            android.util.Log.i(TAG, "是否裁剪:" + media.isCut)
            android.util.Log.i(TAG, "裁剪路径:" + media.cutPath)
            android.util.Log.i(TAG, "是否开启原图:" + media.isOriginal)
            android.util.Log.i(TAG, "原图路径:" + media.originalPath)
            android.util.Log.i(TAG, "沙盒路径:" + media.sandboxPath)
            android.util.Log.i(TAG, "水印路径:" + media.watermarkPath)
            android.util.Log.i(TAG, "视频缩略图:" + media.videoThumbnailPath)
            android.util.Log.i(TAG, "原始宽高: " + media.width + "x" + media.height)
            android.util.Log.i(TAG, "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
            android.util.Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            android.util.Log.i(TAG, "文件时长: " + media.duration)
        }
        // The old items are removed and the new ones inserted. When the new selection reaches
        // selectMax, one extra position is added to the removed range. For example, with 3 old
        // items and 9 new ones, 4 positions are removed and then 9 are inserted.
        runOnUiThread {
            var oldSize = adapter2?.data?.size ?: 0
            val mWrapSelectVolumeData = result
            val oldCurrentSelectVolumeSize = mWrapSelectVolumeData!!.size
            val noMore = oldCurrentSelectVolumeSize == adapter2?.selectMax
            oldSize = if (noMore) oldSize + 1 else oldSize
            adapter2?.notifyItemRangeRemoved(0, oldSize)
            adapter2?.data?.clear()
            adapter2?.data?.addAll(result)
            adapter2?.notifyItemRangeInserted(0, result.size)
        }
    }

    /**
     * Opens the gallery for images only, in multiple-select mode with a camera tile and at most
     * nine picks, preselecting selectList2. The result arrives in onActivityResult with request
     * code 2.
     */
    private fun openPictureSelect() {
        // 进入相册
        PictureSelector.create(mContext)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(mContext))
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayCamera(true)
            .isDirectReturnSingle(true)
            .isWithSelectVideoImage(false)
            .setMaxSelectNum(9)
            .setMaxVideoSelectNum(1)
            .setSelectedData(selectList2).forResult(2)
    }
}
