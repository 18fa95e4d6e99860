/*
 * Composes and sends a post made of text, up to four images or one video, and an optional topic.
 * Picked media comes back through onActivityResult into analyticalSelectResults, which replaces
 * the grid's list and sets file_type. Submit posts at once when the grid is empty; otherwise it
 * hands the media to fileUpload, and the one-argument allFileUploadSuccess override turns the
 * uploaded URLs into images and posts. publish shows the server message, broadcasts a list refresh
 * and leaves the screen, while its onEnd re-enables submit and closes the wait dialog. Topics
 * arrive from viewModel.items into topicList, which the bottom topic dialog reads.
 */
package com.galnera.application.ui.index1.publish

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.HotTopicApi
import com.galnera.application.ui.index1.dialog.DialogSelectPhoto
import com.galnera.application.ui.index1.hot.hottopic.TopicAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.util.cos.BaseCosActivity
import com.selvibex.ggvoice.widget.pictureselector.FullyGridLayoutManager
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.GridImageAdapter
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils

import kotlinx.android.synthetic.main.activity_publish.*

import okhttp3.Call

class PublishActivity : BaseCosActivity() {
    /**
     * The viewModels() delegate scopes this model to the activity, so its items LiveData survives
     * configuration changes.
     */
    private val viewModel: PublishViewModel by viewModels()
    override fun getLayoutRes(): Int {
        return R.layout.activity_publish
    }

    /**
     * The two-argument overload does nothing; only the one-argument overload below goes on to
     * publish.
     */
    override fun allFileUploadSuccess(uploadedUrls: List<String>, type: Int) {
    }

    /**
     * Reads et_content again here, so any text edited between tapping submit and the upload
     * finishing is what gets sent.
     */
    override fun allFileUploadSuccess(uploadedUrls: List<String>) {
        LogUtils.eTag("orange", "allFileUploadSuccess: $uploadedUrls")
        images = MyUtils.listToString(uploadedUrls)
        LogUtils.eTag("orange", "images: $images")
        val content = et_content.text.toString()

        // The wait dialog is shown only now on the upload path, because the submit handler shows
        // it only when there is no media.
        WaitDialog.show("")
        // topic_id is an empty string when no topic was picked; type carries file_type as text: 0
        // for none, 1 for image, 2 for video.
        var api = PublishApi().setContent(content).setImages(images).setTopic_id(topic_id)
                .setType(file_type.toString())
        publish(api)
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is transparent, so the top bar is pushed down by the status bar height
        // plus 4 px to keep its content clear of it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_topbar_title.text = "发布动态"
        // setListener dereferences mAdapter with !!, so the adapter created here has to exist
        // before listeners are attached.
        initPictureSelect()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // 点击图片
        mAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {

            // Opens DialogSelectPhoto with type 2 in its bundle. Result 1 opens the video gallery
            // through openPicture(1), result 2 opens the image gallery through openPicture(0), and
            // result 0 does nothing.
            override fun openPicture() {
                val bundle = Bundle().apply {
                    putSerializable("type", 2)
                }
                DialogSelectPhoto.newInstance(bundle).setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                    override fun result(type: Int, result: Any?) {
                        when (type) {
                            0 -> {
                            }
                            1 -> {
                                // 从相册选择视频
                                openPicture(1)
                            }
                            2 -> {
                                // 从相册选择图片
                                openPicture(0)
                            }

                        }
                    }
                })?.show(supportFragmentManager, "DialogSelectPhoto")
            }

            // Previews the whole current selection, starting at the tapped position, with videos
            // playing automatically and looping.
            override fun onItemClick(v: View?, position: Int) {
                PictureSelector.create(getMContext())
                        .openPreview().setImageEngine(GlideEngine.createGlideEngine()).isAutoVideoPlay(true)
                        .isLoopAutoVideoPlay(true)
                        .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                        .startActivityPreview(position, true, mAdapter!!.data)
            }
        })

        // Each tap builds a fresh TopicAdapter and fills it with topicList, the last list
        // viewModel.items delivered; until one arrives the list is empty and the loading empty
        // view shows.
        ll_add_topic.setOnClickListener {
            BottomDialog.show("", "", object : OnBindView<BottomDialog>(R.layout.dialog_add_topic) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    val rv_topic = v?.findViewById<RecyclerView>(R.id.rv_topic)
                    val ma: TopicAdapter = TopicAdapter(arrayListOf())
                    rv_topic?.layoutManager = LinearLayoutManager(getMContext())
                    rv_topic?.adapter = ma
                    ma.bindToRecyclerView(rv_topic)
                    ma.setEmptyView(R.layout.layout_empty_loading)
                    ma.setOnItemClickListener { _, _, position ->
                        val item = ma.getItem(position)
                        // The id is read from viewModel.items at the tapped position, which
                        // assumes the dialog shows that same list (topicList is copied from it).
                        // If the list is not loaded, topic_id becomes "0".
                        topic_id = (viewModel.items.value?.get(position)?.id ?: 0).toString()
                        btn_topic.visibility = View.VISIBLE
                        // The label uses the dialog's own item, so a null item or name gives just
                        // "#".
                        btn_topic.text = "#${item?.name ?: ""}"
                        dialog?.dismiss()
                    }
                    // Data is set after the click listener, so every row is tappable as soon as it
                    // appears.
                    ma.setNewData(topicList)
                }
            })
        }
        // Text is required. The button stays disabled until publish's onEnd re-enables it, which
        // blocks double submits.
        btn_submit.setOnClickListener {
            val content = et_content.text.toString()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入动态内容")
                return@setOnClickListener
            }
            btn_submit.setEnabled(false)
            // With an empty grid there is nothing to upload, so the post goes out with images as
            // currently held.
            if (mAdapter?.data?.isEmpty() == true) {
                WaitDialog.show("")
                var api = PublishApi().setContent(content).setImages(images).setTopic_id(topic_id)
                        .setType(file_type.toString())
                publish(api)
            } else {
                // With media present, publishing waits for the upload to finish and reach
                // allFileUploadSuccess.
                mAdapter?.let { adapter ->
                    adapter.data?.let { it -> fileUpload(it) }
                }
            }
        }
    }

    override fun processLogic() {
        // Each emission replaces topicList, which the topic dialog reads the next time it opens.
        viewModel.items.observe(this) {
            topicList = it
            val items: ArrayList<String> = arrayListOf()
            it.forEach {
                items.add(it.name)
            }
        }
    }

    /**
     * The topic list last received from the view model; it is empty until the first emission.
     */
    var topicList: List<HotTopicApi.Bean> = arrayListOf()
    private var images: String = ""
    /**
     * An empty string until a topic is tapped; it becomes "0" if viewModel.items has no entry at
     * that position.
     */
    var topic_id: String = ""

    // 相册
    private val mData: MutableList<LocalMedia> = ArrayList()
    /**
     * Null until initPictureSelect; later code uses it with !!, so that method must run first.
     */
    private var mAdapter: GridImageAdapter? = null
    private var locationAdapter: EllipseTextAdapter? = null
    private var real_person_selected: Boolean = false
    /**
     * 0 for no media, 1 for image, 2 for video; set in analyticalSelectResults from the last
     * returned item.
     */
    private var file_type: Int = 0
    private fun initPictureSelect() {
        // A four-column grid with 8 dp gaps and no edge spacing. The cap of 4 matches
        // setMaxSelectNum(4) in the picker.
        val manager = FullyGridLayoutManager(getMContext(), 4, GridLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(manager)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4,
                DensityUtil.dip2px(getMContext(), 8F), false))
        mAdapter = GridImageAdapter(getMContext(), mData)
        mAdapter?.setSelectMax(4)
        recyclerView.setAdapter(mAdapter)
    }

    /**
     * Type 0 opens the image gallery with multiple selection; any other value opens the video
     * gallery with single selection. Both pass the current grid list as preselected, so the picker
     * returns the full selection. That is why analyticalSelectResults replaces the list rather
     * than appending to it.
     */
    internal fun openPicture(type: Int) {
        if (type == 0) {
            PictureSelector.create(getMContext())
                    .openGallery(SelectMimeType.ofImage())
                    // 相册主UI风格
                    .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                    // 图片加载引擎
                    .setImageEngine(GlideEngine.createGlideEngine())
                    // 主要用于处理已根据裁剪/压缩结果 以匹配沙盒文件内
                    .setSandboxFileEngine(MeSandboxFileEngine())
                    // 相册返回文件压缩引擎
                    .setCompressEngine(ImageFileCompressEngine())
                    // 多选
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayCamera(true)
                    .isWithSelectVideoImage(false)
                    .isDirectReturnSingle(true)
                    .setMaxSelectNum(4)
                    .setMaxVideoSelectNum(1)
                    .setSelectedData(mAdapter!!.data)
                    .forResult(188)
        } else {
            PictureSelector.create(getMContext())
                    .openGallery(SelectMimeType.ofVideo())
                    // 相册主UI风格
                    .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                    // 图片加载引擎
                    .setImageEngine(GlideEngine.createGlideEngine())
                    // 主要用于处理已根据裁剪/压缩结果 以匹配沙盒文件内
                    .setSandboxFileEngine(MeSandboxFileEngine())
                    // 相册返回文件压缩引擎
                    .setCompressEngine(ImageFileCompressEngine())
                    // 单选
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDisplayCamera(true)
                    .isWithSelectVideoImage(false)
                    .isDirectReturnSingle(true)
                    .setMaxSelectNum(4)
                    .setMaxVideoSelectNum(1)
                    .setSelectedData(mAdapter!!.data)
                    .forResult(188)
        }
    }

    /**
     * Only RESULT_OK with request code 188 or 909 is processed; openPicture uses 188. Any other
     * result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                188, 909 -> {
                    val selectList: ArrayList<LocalMedia>
                    selectList = PictureSelector.obtainSelectorList(data)
                    analyticalSelectResults(selectList)
                }
            }
            RESULT_CANCELED -> Log.i(getTAG(), "onActivityResult PictureSelector Cancel")
        }
    }

    /**
     * Fills in missing width and height by reading the file through MediaUtils. file_type is then
     * set again for each item, so the last item decides it; three images give 1.
     */
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(getMContext(),
                            media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height

                    file_type = 1
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo = MediaUtils.getVideoSize(getMContext(),
                            media.path)
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height

                    file_type = 2

                }
            }
            Log.i(getTAG(), "文件名: " + media.fileName)
            Log.i(getTAG(), "是否压缩:" + media.isCompressed())
            Log.i(getTAG(), "压缩:" + media.compressPath)
            Log.i(getTAG(), "初始路径:" + media.path)
            Log.i(getTAG(), "绝对路径:" + media.realPath)
            Log.i(getTAG(), "是否裁剪:" + media.isCut())
            Log.i(getTAG(), "裁剪路径:" + media.cutPath)
            Log.i(getTAG(), "是否开启原图:" + media.isOriginal())
            Log.i(getTAG(), "原图路径:" + media.originalPath)
            Log.i(getTAG(), "沙盒路径:" + media.sandboxPath)
            Log.i(getTAG(), "水印路径:" + media.watermarkPath)
            Log.i(getTAG(), "视频缩略图:" + media.videoThumbnailPath)
            Log.i(getTAG(), "原始宽高: " + media.width + "x" + media.height)
            Log.i(getTAG(), "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
            Log.i(getTAG(), "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            Log.i(getTAG(), "文件时长: " + media.duration)
            if (PictureMimeType.isHasImage(media.mimeType)) {
                file_type = 1
            } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                file_type = 2

            }
        }
        // The grid refresh is posted to the UI thread, because adapter notifications must run
        // there.
        runOnUiThread {
            var hasAdd = false
            val currentAllSize = mAdapter?.data?.size ?: 0
            // 你的结果和已选的数量一致，说明已选满，刷新条目时，需要去掉‘添加’按钮的数量

            if (result.size == mAdapter?.selectMax) {
                hasAdd = true
            }
            // The removal is announced before the list is cleared, so the counts refer to the old
            // contents.
            mAdapter?.notifyItemRangeRemoved(0, if (hasAdd) currentAllSize + 1 else currentAllSize)
            // 先移除之前‘已选’的
            mAdapter?.data?.clear()
            // 再将返回的结果用adapter包装一下刷新
            mAdapter?.data?.addAll(result)

            // The new items are reported as inserted from position 0, matching the list that
            // addAll just filled.
            mAdapter?.notifyItemRangeInserted(0, result.size)
        }
    }

    /**
     * Posts through EasyHttp with this activity as owner. A null response body is ignored in
     * onSucceed, and onEnd handles re-enabling the button and dismissing the wait dialog.
     */
    private fun publish(api: PublishApi) {
        EasyHttp.post(this)
                .api(api)
                .request(object : HttpCallback<HttpBaseData<String>>(this) {

                    override fun onSucceed(data: HttpBaseData<String>?) {
                        if (data == null) return
                        ToastUtils.showShort(data.message)
                        // The 600 ms delay on the main looper gives the toast time to show before
                        // REFRESH_DYNAMIC_LIST is posted with an empty payload and the screen
                        // closes.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            LiveEventBus.get(LiveEventBusKey.REFRESH_DYNAMIC_LIST, String::class.java).post("")
                            onBackPressed()
                        }, 600)
                    }

                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        btn_submit.setEnabled(true)
                        WaitDialog.dismiss()
                    }
                })
    }
}
