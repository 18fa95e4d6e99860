/*
 * Bottom dialog for choosing a room background, either from a paged grid of preset images supplied
 * by the presenter or by uploading a custom image picked in the gallery. initAll reads the
 * arguments and asks the presenter for the presets. getDefaultBackground then marks the preset
 * matching the room's current background, picks the matching tab and splits the list into
 * 4-per-page grids inside the ViewPager. Grid taps write bg0 and resync check marks across all
 * adapters through the shared allBeen list. Saving copies bg0 or bg1 into both beans and calls the
 * presenter; the setParty() view callback then writes txRoomInfo to the IM group attributes and
 * dismisses on success.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bg

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.room.PartyInfoBean
import com.selvibex.ggvoice.trtc.ui.room.party_setting.BgBean
import com.selvibex.ggvoice.trtc.ui.room.party_setting.BgPagerAdapter
import com.selvibex.ggvoice.trtc.ui.room.party_setting.PartySettingBgAdapter
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.pictureselector.GlideEngine
import com.selvibex.ggvoice.widget.pictureselector.ImageFileCompressEngine
import com.selvibex.ggvoice.widget.pictureselector.MeSandboxFileEngine
import com.selvibex.ggvoice.widget.pictureselector.MyPictureSelectorStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.android.synthetic.main.dialog_bg.*

class DialogBg : BaseDialogFragment<BgContract.Present?>(), BgContract.View {
    // Sizes the window to full screen width and three tenths of the screen height, so a 2000 px
    // tall screen gives a 600 px dialog, anchored at the bottom with a transparent window
    // background.
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM) //设置在底部
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() * 3 / 10
        ) //设置对话框大小
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    var partyInfoBean: PartyInfoBean? = null
    var txRoomInfo: TXRoomInfo? = null

    override fun getMPresenter(): BgContract.Present {
        // A new presenter is built on each call and attached to this fragment as its view.
        return BgPresent().apply {
            attachView(this@DialogBg)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bg
    }

    override fun initAll() {
        // The non-null casts throw if "bean" or "bean2" is absent; the empty catch swallows that,
        // and the presenter is then never asked for default backgrounds.
        try {
            partyInfoBean =
                arguments?.getSerializable("bean") as PartyInfoBean
            txRoomInfo = arguments?.getSerializable("bean2") as TXRoomInfo
            // room_type falls back to 1 when there are no arguments, and it is passed to the
            // presenter to choose the preset set.
            room_type = arguments?.getInt("room_type") ?: 1
            mPresenter?.getDefaultBackground(room_type)
        } catch (e: Exception) {

        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // The visible tab decides the source: a hidden ll_custom means the preset tab, so bg0 is
        // used; the custom tab needs an uploaded URL in bg1. Both beans are updated before the
        // presenter call so that setRoomInfo later serializes the new bg.
        tv_save.setOnClickListener {
            if (ll_custom.visibility == View.GONE) {
                partyInfoBean?.background = bg0
                txRoomInfo?.bg = bg0
            } else {
                if (bg1.isEmpty()) {
                    ToastUtils.showShort("请上传背景图")
                    return@setOnClickListener
                }
                partyInfoBean?.background = bg1
                txRoomInfo?.bg = bg1
            }
            mPresenter?.setParty(
                partyInfoBean?.party_id ?: "",
                partyInfoBean?.background ?: ""
            )

        }
        // Preset tab: highlights tv_bg0, hides the custom upload area and shows the page indicator
        // ci.
        tv_bg0.setOnClickListener {
            tv_bg0.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_bg1.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_bg0.setTextColor(
                resources.getColor(
                    R.color.white
                )
            )
            tv_bg1.setTextColor(
                resources.getColor(
                    R.color.color_99
                )
            )
            ll_custom.visibility = View.GONE
            ci.visibility = View.VISIBLE
        }
        // Custom tab: the mirror of the preset tab, showing the upload area and hiding the page
        // indicator.
        tv_bg1.setOnClickListener {
            tv_bg0.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_bg1.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_bg0.setTextColor(
                resources.getColor(
                    R.color.color_99
                )
            )
            tv_bg1.setTextColor(
                resources.getColor(
                    R.color.white
                )
            )
            ll_custom.visibility = View.VISIBLE
            ci.visibility = View.GONE
        }
        ll_custom.setOnClickListener {
            // Single-image selection with the camera allowed; isDirectReturnSingle returns as soon
            // as one image is picked.
            val selector = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(
                    MyPictureSelectorStyle().WechatPictureSelectorStyle(
                        mContext
                    )
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
            selector.forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    uploadImages(list)
                }

                override fun onCancel() {
                    ToastUtils.showShort("取消选择")
                }
            })
        }
    }

    private fun uploadImages(images: ArrayList<LocalMedia>?) {
        // The loading dialog is hidden in onSuccess and onFail.
        showDialog()
        // The upload callbacks hop to the UI thread with runOnUiThread before touching views or
        // the loading dialog.
        COSOperUtils.getInstance()
            .uploadToCloud(mContext, images as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback{
                override fun onProgress(complete: Long, target: Long) {
                    requireActivity().runOnUiThread {
                        // The zero check avoids dividing by zero; 512 of 2048 bytes logs 25%.
                        if (target != 0L) {
                            LogUtils.eTag("orange", "文件上传" + complete * 100 / target+"%")
                        }
                    }
                }

                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException,
                    serviceException: CosXmlServiceException
                ) {
                    requireActivity().runOnUiThread {
                        hideDialog()
                        ToastUtils.showShort("上传失败")
                    }
                }

                override fun onSuccess(uploadedUrls: List<String>) {
                    requireActivity().runOnUiThread {
                        // Only the first URL is used, which matches the one-image limit set in the
                        // picker.
                        bg1 = uploadedUrls[0]
                        ImageLoader.loadImage(
                            mContext,
                            riv_custom,
                            bg1
                        )
                        hideDialog()
                        LogUtils.eTag(TAG, uploadedUrls)
                    }
                }

                override fun onError(apiException: Throwable?) {

                }

                override fun onStateChanged(state: TransferState) {

                }

            })



    }

    var bg0: String = ""
    var bg1: String = ""
    var party_id: String = ""

    // Asserts mContext is non-null, so calling this after the fragment loses its context throws.
    override fun getContext(): Context = mContext!!

    // View callback that pushes the updated room info to the IM group once the presenter has
    // handled the save.
    override fun setParty() {
        setRoomInfo()
    }


    // Null input leaves the dialog unchanged. A preset is checked only when its image equals the
    // room's current bg. With no match, the current bg is treated as a custom image and stored in
    // bg1; otherwise the first match becomes bg0.
    override fun getDefaultBackground(mutableList: MutableList<BgBean>?) {
        if (mutableList == null) return
        allBeen = mutableList
        for (bean in allBeen) {
            bean.isChecked = bean.image == txRoomInfo?.bg
        }
        val filter = allBeen.filter {
            it.isChecked
        }
        if (filter.isEmpty()) {
            // performClick runs the tab listener so the tab styling and visibility follow the
            // chosen mode.
            tv_bg1.performClick()
            ImageLoader.loadImage(
                mContext,
                riv_custom,
                txRoomInfo?.bg
            )
            bg1 = txRoomInfo?.bg ?: ""
        } else {
            tv_bg0.performClick()
            bg0 =  filter[0].image
        }
        try {
            var page = 0
            var i = 0
            // 每页 4 个背景
            while (i < mutableList.size) {
                var beans: MutableList<BgBean> = ArrayList()
                // Pages hold 4 items each, so 10 presets give pages 0, 1 and 2 with 4, 4 and 2
                // beans. subList returns views of the same list, so adapters and allBeen share the
                // same BgBean objects.
                beans = if (i + 4 > mutableList.size) mutableList.subList(
                    i,
                    mutableList.size
                ) else mutableList.subList(i, i + 4)
                map[page] = beans
                page++
                views.add(initGridView(beans))
                i += 4
            }
            // Each page's grid view becomes one pager page, and ci tracks the pager position.
            vp!!.setAdapter(BgPagerAdapter(views))
            ci.setViewPager(vp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var room_type = 1
    // Page index to that page's beans; it is only filled in getDefaultBackground.
    internal var map: MutableMap<Int, List<BgBean>> = HashMap()
    // Every page adapter is kept here so refresh can update check marks on all pages, not only the
    // visible one.
    internal var adapters: MutableList<PartySettingBgAdapter> = ArrayList()
    internal var views: MutableList<View> = ArrayList()
    // Builds one 4-column grid page. A tap checks only the bean whose id equals the tapped item's
    // id across allBeen, stores its image in bg0 and then calls refresh.
    private fun initGridView(been: List<BgBean>): View {
        val view = layoutInflater.inflate(R.layout.layout_bg_grid, null)
        val gridView = view.findViewById<RecyclerView>(R.id.gv)
        val adapter = PartySettingBgAdapter(been as MutableList<BgBean>)
        gridView.setLayoutManager(GridLayoutManager(mContext, 4))
        adapter.bindToRecyclerView(gridView)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as BgBean?
            for (bean in allBeen) {
                bean.isChecked = bean.id == item?.id
                if(bean.isChecked){
                    bg0 = bean.image
                }
            }
            refresh()
        }
        adapters.add(adapter)
        return view
    }


    // Requires at least one checked bean, since filter[0] throws on an empty result. The first
    // checked bean's id is then applied to every adapter's data and each adapter is redrawn.
    fun refresh() {
        val filter = allBeen.filter {
            it.isChecked
        }
        val checked = filter[0]

        for (adapter in adapters) {
            for (checkBean in adapter.data) {
                checkBean.isChecked = checked.id == checkBean.id
            }
            adapter.notifyDataSetChanged()
        }
    }


    // Full preset list, replaced on each getDefaultBackground call; it is the source of truth for
    // which bean is checked.
    var allBeen: MutableList<BgBean> = mutableListOf()

    override fun onEmpty() {
    }

    override fun onError() {
    }

    companion object {

        /**
         * The caller's Bundle should carry "bean", "bean2" and "room_type", which initAll reads.
         */
        fun newInstance(args: Bundle?): DialogBg {
            val fragment = DialogBg()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setRoomInfo() {
        // Serializes txRoomInfo and writes it as the attributes of the group whose id is
        // partyInfoBean.id. Success closes the dialog, and failure toasts the SDK message or a
        // fallback text.
        V2TIMManager.getGroupManager().setGroupAttributes(partyInfoBean?.id, IMProtocol.getRoomInfoJsonStr(txRoomInfo), object : V2TIMCallback {
            override fun onSuccess() {
                dismiss()
            }

            override fun onError(i: Int, s: String?) {
                ToastUtils.showShort(s ?: "保存失败")
            }

        })
    }
}
