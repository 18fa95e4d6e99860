/*
 * Shows a feedback form with a text box and a four-column grid of up to nine picked images, and
 * submits them through the presenter. initAll reads the reported user id from the intent and
 * builds the grid around selectList2; setListener dereferences adapter2 with !!, so it needs
 * initAll to have run first. Picked images come back through onActivityResult, replace selectList2
 * and refill the adapter. On submit, text without images is posted at once; otherwise the images
 * are uploaded first and FeedbackUploadCallback posts the text with their URLs. A successful post
 * closes the screen.
 */
package com.selvibex.ggvoice.ui.mine.feedback

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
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
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity:BaseActivity<FeedbackContract.Present>(),FeedbackContract.View {


    var user_id = ""//举报人ID

    // Current picks: handed to the adapter at construction, passed to the gallery as preselected
    // data and uploaded on submit; onActivityResult swaps it for each new result.
    private var selectList2: MutableList<LocalMedia> = ArrayList()
    private var adapter2: GridImageAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_feedback

    override fun getMPresenter(): FeedbackContract.Present {
        return  FeedbackPresent().apply {
            attachView(this@FeedbackActivity)
        }
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this,false)
        // The status bar is made transparent, so the top bar is pushed down by the status bar
        // height plus 4 px to keep its content below it.
        ll_topbar.setPadding(0,BarUtils.getStatusBarHeight()+4,0,0)

        // A missing extra becomes an empty string, which is still sent as ruser_id.
        user_id = intent.getStringExtra("user_id")?:""

        tv_title.text = "意见反馈"


        val manager = FullyGridLayoutManager(
            mContext,
            4, GridLayoutManager.VERTICAL, false
        )
        rv2.setLayoutManager(manager)
        rv2.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DensityUtil.dip2px(mContext, 8f), false
            )
        )
        adapter2 = GridImageAdapter(mContext, selectList2)
        // Must stay equal to setMaxSelectNum in openPictureSelect; analyticalSelectResults
        // compares a full result against this value.
        adapter2?.setSelectMax(9)
        rv2.setAdapter(adapter2)
    }


    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }


        adapter2!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                openPictureSelect()

            }

            override fun onItemClick(v: View?, position: Int) {
                // Previews the adapter's current list, starting at the tapped position.
                PictureSelector.create(mContext)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .isAutoVideoPlay(true)
                    .isLoopAutoVideoPlay(true)
                    .setSelectorUIStyle(
                        MyPictureSelectorStyle()
                            .WechatPictureSelectorStyle(mContext))
                    .startActivityPreview(position, true, adapter2?.getData())


            }
        })


        btn_submit.setOnClickListener {
            // Only null or empty text is refused; whitespace-only input passes.
            if (et_content.text.isNullOrEmpty()){
                ToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            // The images go to COS first; FeedbackUploadCallback then sends the text with their URLs.
            if (selectList2.isEmpty()) mPresenter?.addReport(user_id, et_content.text.toString(), "")
            else { showDialog(); COSOperUtils.getInstance().uploadToCloud(mContext, selectList2, FeedbackUploadCallback(this)) }
        }
    }


    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Called by the presenter after a successful post; closing the screen is the only success
    // feedback here.
    override fun addReport() {
        finish()
    }

    override fun processLogic() {
    }

    override fun getContext(): Context = mContext

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the current selection untouched.
        if (resultCode === RESULT_OK) {
            when (requestCode) {
                // request code used by openPictureSelect
                2 -> {
                    // Reassigned so the next submit uploads, and the next gallery opening
                    // preselects, exactly this result; it replaces rather than adds to the earlier
                    // picks, because the gallery was opened with them preselected.
                    selectList2 = PictureSelector.obtainSelectorList(data)
                    analyticalSelectResults(PictureSelector.obtainSelectorList(data))
                }
                else -> {
                }
            }

        }

    }
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            // Sizes are looked up only when the picker left one at zero; a type that is neither
            // image nor video keeps the zero.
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
            // Logging only; nothing below reads these values.
            Log.i(getTAG(), "文件名: " + media.fileName)
            Log.i(getTAG(), "是否压缩:" + media.isCompressed)
            Log.i(getTAG(), "压缩:" + media.compressPath)
            Log.i(getTAG(), "初始路径:" + media.path)
            Log.i(getTAG(), "绝对路径:" + media.realPath)
            Log.i(getTAG(), "是否裁剪:" + media.isCut)
            Log.i(getTAG(), "裁剪路径:" + media.cutPath)
            Log.i(getTAG(), "是否开启原图:" + media.isOriginal)
            Log.i(getTAG(), "原图路径:" + media.originalPath)
            Log.i(getTAG(), "沙盒路径:" + media.sandboxPath)
            Log.i(getTAG(), "水印路径:" + media.watermarkPath)
            Log.i(getTAG(), "视频缩略图:" + media.videoThumbnailPath)
            Log.i(getTAG(), "原始宽高: " + media.width + "x" + media.height)
            Log.i(
                getTAG(), "裁剪宽高: " + media.cropImageWidth + "x"
                        + media.cropImageHeight
            )
            Log.i(getTAG(), "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            Log.i(getTAG(), "文件时长: " + media.duration)
        }
        runOnUiThread {
            val adapter = adapter2
            // The remove count grows by one when the new result fills the limit: with 3 old items
            // and 9 new ones, 4 rows are removed and then 9 inserted.
            val isMaxSize = adapter != null && result.size == adapter.getSelectMax()
            val oldSize = adapter?.getData()?.size ?: 0
            adapter?.notifyItemRangeRemoved(0, if (isMaxSize) oldSize + 1 else oldSize)
            adapter?.getData()?.clear()

            adapter?.getData()?.addAll(result)
            adapter?.notifyItemRangeInserted(0, result.size)
        }
    }

    /**
     * 打开相册或拍照
     *
     */
    private fun openPictureSelect() {
        // Opens an image-only gallery with the current picks preselected; request code 2 routes
        // the result to the matching branch of onActivityResult.
        PictureSelector.create(mContext)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(
                MyPictureSelectorStyle()
                    .WechatPictureSelectorStyle(mContext))
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE) // 多选 or 单选
            .isDisplayCamera(true) //  显示拍照按钮
            .isWithSelectVideoImage(false)
            .isDirectReturnSingle(true) // 单选 点击直接返回
            .setMaxSelectNum(9)
            .setMaxVideoSelectNum(1) // 视频最大可选数
            .setSelectedData(selectList2)
            .forResult(2)
    }
}
