/*
 * Lets a room owner edit a party or live room's title, logo, type, password, screen flag, on-mode
 * and background, keeping two copies of the settings in step: partyInfoBean, sent to the
 * presenter's setParty, and txRoomInfo, written to the IM group attributes. initAll fills the form
 * from the intent extras and asks the presenter for preset backgrounds, which come back through
 * getDefaultBackground and are shown four to a grid page. Logo and custom background images are
 * picked with PictureSelector, come back to onActivityResult and are uploaded with COSOperUtils
 * before their URLs are stored. The view's setParty callback runs setRoomInfo, which writes the
 * group attributes and closes the screen when that write succeeds.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.room.DialogPwd
import com.selvibex.ggvoice.trtc.ui.room.PartyInfoBean
import com.selvibex.ggvoice.ui.party.PartyTypeBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.cos.COSOperUtils
import com.selvibex.ggvoice.widget.ScrollViewPager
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
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

import me.relex.circleindicator.CircleIndicator

class PartySettingActivity : BaseActivity<PartySettingContract.Present>(), PartySettingContract.View,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Built on the first party-type click, once the presenter returns the types; later clicks
     * reuse it.
     */
    var dialogPartyType: DialogPartyType? = null
    /**
     * Settings sent to the presenter on save; null when the intent has no bean extra, in which
     * case every safe-call write on it is skipped.
     */
    var partyInfoBean: PartyInfoBean? = null
    /**
     * Id of the type picked in the dialog; stays null until a pick, so save sends an empty string
     * for it.
     */
    var party_type: String? = null
    /**
     * Media returned for request code 1, the logo.
     */
    var selectList1: List<LocalMedia>? = null
    /**
     * Media returned for request code 2, the custom background.
     */
    var selectList2: List<LocalMedia>? = null
    /**
     * Room state written to the IM group attributes in setRoomInfo, read from the bean2 extra.
     */
    var txRoomInfo: TXRoomInfo? = null
    /**
     * URL of the selected preset background.
     */
    var bg0 = ""
    /**
     * URL of the custom background, from an upload or from the room's current bg when it matches
     * no preset.
     */
    var bg1 = ""
    /**
     * Read from the intent with 1 as default; chooses the labels and whether the on-mode row
     * shows, and is passed to the presenter for both backgrounds and saving.
     */
    var room_type = 1

    // A new presenter is created and attached on every access
    override fun getMPresenter(): PartySettingContract.Present {
        val present = PartySettingPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_party_setting
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "派对设置"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "保存"
        // Either extra may be absent; the nullable casts then yield null and the matching block
        // below is skipped.
        partyInfoBean = intent?.getSerializableExtra("bean") as PartyInfoBean?
        txRoomInfo = intent?.getSerializableExtra("bean2") as TXRoomInfo?
        room_type = intent.getIntExtra("room_type", 1)
        // Any value other than 1 or 2 keeps the layout's own labels and visibility.
        when (room_type) {
            1 -> {
                findViewById<TextView>(R.id.tv_pwd).text = "派对密码"
                findViewById<View>(R.id.v_on_mode0).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_on_mode0).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bg00).text = "派对背景"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_pwd).text = "直播密码"
                findViewById<View>(R.id.v_on_mode0).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_on_mode0).visibility = View.GONE
                findViewById<TextView>(R.id.tv_bg00).text = "直播背景"
            }
        }
        if (partyInfoBean != null) {
            findViewById<EditText>(R.id.et_title).setText(partyInfoBean?.party_name)
            ImageLoader.loadImage(getMContext(), findViewById<RoundedImageView>(R.id.riv), partyInfoBean?.party_logo)
            findViewById<TextView>(R.id.tv_party_type).text = partyInfoBean?.type_name
        }
        if (txRoomInfo != null) {
            // A password counts as set only when non-empty, so an empty string leaves the switch
            // off.
            findViewById<Switch>(R.id.sw_pwd).isChecked = !txRoomInfo?.pwd.isNullOrEmpty()
            findViewById<Switch>(R.id.sw_screen).isChecked = txRoomInfo?.isScreen == 1
            // onMode 1 highlights the first option; any other value, null included, highlights the
            // second.
            if (txRoomInfo?.onMode == 1) {
                findViewById<TextView>(R.id.tv_on_mode0)
                    .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                findViewById<TextView>(R.id.tv_on_mode1)
                    .setBackgroundResource(R.drawable.bg_r99_eeeeee)
                findViewById<TextView>(R.id.tv_on_mode0).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_on_mode1)
                    .setTextColor(resources.getColor(R.color.color_99))
            } else {
                findViewById<TextView>(R.id.tv_on_mode0)
                    .setBackgroundResource(R.drawable.bg_r99_eeeeee)
                findViewById<TextView>(R.id.tv_on_mode1)
                    .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                findViewById<TextView>(R.id.tv_on_mode0)
                    .setTextColor(resources.getColor(R.color.color_99))
                findViewById<TextView>(R.id.tv_on_mode1).setTextColor(resources.getColor(R.color.white))
            }
        }
        // The result arrives in getDefaultBackground, which selects the current background and
        // builds the pager.
        mPresenter?.getDefaultBackground(room_type)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // ll_custom visibility acts as the background mode flag: gone means a preset is chosen
            // (bg0), visible means the custom image (bg1).
            if (findViewById<LinearLayout>(R.id.ll_custom).visibility == View.GONE) {
                partyInfoBean?.background = bg0
            } else {
                partyInfoBean?.background = bg1
            }
            // Missing values fall back to empty strings or 1; party_type here is the id picked in
            // the dialog, not the name stored on partyInfoBean.
            mPresenter.setParty(
                partyInfoBean?.id ?: "",
                findViewById<EditText>(R.id.et_title).text.toString(),
                partyInfoBean?.party_logo ?: "",
                partyInfoBean?.party_pass ?: "",
                party_type ?: "",
                partyInfoBean?.is_screen ?: 1,
                partyInfoBean?.on_model ?: 1,
                partyInfoBean?.background ?: "",
                room_type
            )
        }
        findViewById<Switch>(R.id.sw_pwd).setOnCheckedChangeListener(this)
        findViewById<Switch>(R.id.sw_screen).setOnCheckedChangeListener(this)
        // Picks one image through a crop engine; the result reaches onActivityResult with request
        // code 1.
        findViewById<RoundedImageView>(R.id.riv).setOnClickListener {
            //相册
            val model = PictureSelector.create(getMContext())
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(ImageFileCropEngine(getMContext(), 1, 1))
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
            model.forResult(1)
        }
        findViewById<LinearLayout>(R.id.ll_party_type).setOnClickListener {
            // The first click fetches the types with argument 2, and getPatyType builds and shows
            // the dialog; later clicks show the same dialog without fetching again.
            if (dialogPartyType == null) {
                mPresenter?.getPatyType(2)
            } else
                dialogPartyType?.show()
        }
        // Selecting an on-mode stores 1 or 2 in both setting copies; the styling mirrors what
        // initAll applies.
        findViewById<TextView>(R.id.tv_on_mode0).setOnClickListener {
            findViewById<TextView>(R.id.tv_on_mode0)
                .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            findViewById<TextView>(R.id.tv_on_mode1)
                .setBackgroundResource(R.drawable.bg_r99_eeeeee)
            findViewById<TextView>(R.id.tv_on_mode0).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_on_mode1)
                .setTextColor(resources.getColor(R.color.color_99))
            partyInfoBean?.on_model = 1
            txRoomInfo?.onMode = 1
        }
        findViewById<TextView>(R.id.tv_on_mode1).setOnClickListener {
            findViewById<TextView>(R.id.tv_on_mode0)
                .setBackgroundResource(R.drawable.bg_r99_eeeeee)
            findViewById<TextView>(R.id.tv_on_mode1)
                .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            findViewById<TextView>(R.id.tv_on_mode0)
                .setTextColor(resources.getColor(R.color.color_99))
            findViewById<TextView>(R.id.tv_on_mode1).setTextColor(resources.getColor(R.color.white))
            partyInfoBean?.on_model = 2
            txRoomInfo?.onMode = 2
        }
        // Preset mode hides the custom picker and shows the page indicator, so saving then uses
        // bg0.
        findViewById<TextView>(R.id.tv_bg0).setOnClickListener {
            findViewById<TextView>(R.id.tv_bg0)
                .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            findViewById<TextView>(R.id.tv_bg1).setBackgroundResource(R.drawable.bg_r99_eeeeee)
            findViewById<TextView>(R.id.tv_bg0).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_bg1).setTextColor(resources.getColor(R.color.color_99))
            findViewById<LinearLayout>(R.id.ll_custom).visibility = View.GONE
            findViewById<CircleIndicator>(R.id.ci).visibility = View.VISIBLE
        }
        // Custom mode is the reverse, so saving uses bg1; getDefaultBackground also triggers both
        // of these handlers through performClick.
        findViewById<TextView>(R.id.tv_bg1).setOnClickListener {
            findViewById<TextView>(R.id.tv_bg0).setBackgroundResource(R.drawable.bg_r99_eeeeee)
            findViewById<TextView>(R.id.tv_bg1)
                .setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            findViewById<TextView>(R.id.tv_bg0).setTextColor(resources.getColor(R.color.color_99))
            findViewById<TextView>(R.id.tv_bg1).setTextColor(resources.getColor(R.color.white))
            findViewById<LinearLayout>(R.id.ll_custom).visibility = View.VISIBLE
            findViewById<CircleIndicator>(R.id.ci).visibility = View.GONE
        }
        // Same picker without cropping; the upload for request code 2 fills bg1.
        findViewById<LinearLayout>(R.id.ll_custom).setOnClickListener {
            //相册
            val model = PictureSelector.create(getMContext())
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(MyPictureSelectorStyle().WechatPictureSelectorStyle(getMContext()))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setSandboxFileEngine(MeSandboxFileEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1)
            model.forResult(2)
        }
    }

    /**
     * Both switches update both copies of the settings so the presenter call and the group
     * attributes agree.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            when (buttonView) {
                findViewById<Switch>(R.id.sw_pwd) -> {
                    if (isChecked) {
                        // Turning the password on only opens the dialog; the password is stored
                        // when the first callback delivers it.
                        val dialog = DialogPwd(getMContext(), { pwd ->
                            partyInfoBean?.party_pass = pwd
                            txRoomInfo?.pwd = pwd
                        }, {
                            // The second callback resets the switch to match whether a password is
                            // stored; the listener is detached first because setting isChecked
                            // fires onCheckedChanged again, which would reopen the dialog or clear
                            // the password. Example: party_pass of "" is not null, so the elvis
                            // keeps "" and the switch turns off whatever txRoomInfo.pwd holds.
                            findViewById<Switch>(R.id.sw_pwd).setOnCheckedChangeListener(null)
                            findViewById<Switch>(R.id.sw_pwd).isChecked =
                                !(partyInfoBean?.party_pass ?: txRoomInfo?.pwd).isNullOrEmpty()
                            findViewById<Switch>(R.id.sw_pwd).setOnCheckedChangeListener(this)
                        })
                        dialog.show()
                    } else {
                        // Turning it off clears the password in both copies.
                        partyInfoBean?.party_pass = ""
                        txRoomInfo?.pwd = ""
                    }
                }
                findViewById<Switch>(R.id.sw_screen) -> {
                    if (isChecked) {
                        // The screen flag is stored as 1 when on and 0 when off.
                        partyInfoBean?.is_screen = 1
                        txRoomInfo?.isScreen = 1
                    } else {
                        partyInfoBean?.is_screen = 0
                        txRoomInfo?.isScreen = 0
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored; request 1 is the logo, request 2 the custom background.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The loading dialog stays up until a success or failure callback hides it,
                    // and its text carries the progress readout.
                    showDialog()
                    selectList1 = PictureSelector.obtainSelectorList(data)
                    // Each upload callback switches to the UI thread before touching views or
                    // fields.
                    COSOperUtils.getInstance()
                        .uploadToCloud(getMContext(), selectList1 as MutableList<LocalMedia>, object :
                            COSOperUtils.UploadCallback {
                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    // Only the first URL is used, since the picker allows one
                                    // image.
                                    partyInfoBean?.party_logo = uploadedUrls[0]
                                    ImageLoader.loadImage(
                                        getMContext(),
                                        findViewById<RoundedImageView>(R.id.riv),
                                        partyInfoBean?.party_logo
                                    )
                                    hideDialog()
                                    LogUtils.eTag(getTAG(), uploadedUrls)
                                }
                            }

                            override fun onError(apiException: Throwable?) {
                                runOnUiThread { hideDialog(); ToastUtils.showShort("上传失败") }
                            }

                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread { hideDialog(); ToastUtils.showShort("上传失败") }
                            }

                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    if (target != 0L) {
                                        // Percent in integer math, e.g. 512 of 2048 bytes gives
                                        // 51200 / 2048 = 25%; the check skips the division when
                                        // target is 0.
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onStateChanged(state: TransferState) {
                            }
                        })
                }
                2 -> {
                    showDialog()
                    selectList2 = PictureSelector.obtainSelectorList(data)
                    COSOperUtils.getInstance()
                        .uploadToCloud(getMContext(), selectList2 as MutableList<LocalMedia>, object :
                            COSOperUtils.UploadCallback {
                            override fun onSuccess(uploadedUrls: List<String>) {
                                runOnUiThread {
                                    // Stores the custom background URL, used on save only while
                                    // custom mode is shown.
                                    bg1 = uploadedUrls[0]
                                    ImageLoader.loadImage(
                                        getMContext(),
                                        findViewById<RoundedImageView>(R.id.riv_custom),
                                        bg1
                                    )
                                    hideDialog()
                                    LogUtils.eTag(getTAG(), uploadedUrls)
                                }
                            }

                            override fun onError(apiException: Throwable?) {
                                runOnUiThread { hideDialog(); ToastUtils.showShort("上传失败") }
                            }

                            override fun onFail(
                                request: CosXmlRequest,
                                clientException: CosXmlClientException,
                                serviceException: CosXmlServiceException
                            ) {
                                runOnUiThread { hideDialog(); ToastUtils.showShort("上传失败") }
                            }

                            override fun onProgress(complete: Long, target: Long) {
                                runOnUiThread {
                                    if (target != 0L) {
                                        dialog?.setText((complete * 100 / target).toString() + "%")
                                    }
                                }
                            }

                            override fun onStateChanged(state: TransferState) {
                            }
                        })
                }
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Receives the types fetched on the first type click; the dialog is given the bean's current
     * type along with the list.
     */
    override fun getPatyType(partyTypes: MutableList<PartyTypeBean>?) {
        dialogPartyType = DialogPartyType(
            getMContext(),
            partyInfoBean?.party_type ?: "",
            partyTypes
        ) { patyTypeBean ->
            if (patyTypeBean != null) {
                // The name goes to the label and the bean, the id to party_type, which is what
                // save sends.
                findViewById<TextView>(R.id.tv_party_type).text = patyTypeBean.name
                partyInfoBean?.party_type = patyTypeBean.name
                party_type = patyTypeBean.id
            }
        }
        dialogPartyType?.show()
    }

    /**
     * Page index mapped to the backgrounds on that page.
     */
    internal var map: MutableMap<Int, MutableList<BgBean>> = hashMapOf()
    /**
     * Adapter of every page, so refresh can sync the selection across pages.
     */
    internal var adapters = mutableListOf<PartySettingBgAdapter>()
    /**
     * Marks presets whose image equals the room's current bg; if none match it switches to custom
     * mode and shows that bg as the custom image, otherwise to preset mode with the match as bg0.
     * A null list leaves the pager empty and the mode untouched.
     */
    override fun getDefaultBackground(bgList: MutableList<BgBean>?) {
        if (bgList == null) return
        allBeen = bgList
        allBeen.forEach {
            it.isChecked = it.image == txRoomInfo?.bg
        }
        if (allBeen.filter { it.isChecked }.size == 0) {
            findViewById<TextView>(R.id.tv_bg1).performClick()
            ImageLoader.loadImage(
                getMContext(),
                findViewById<RoundedImageView>(R.id.riv_custom),
                txRoomInfo?.bg
            )
            bg1 = txRoomInfo?.bg ?: ""
        } else {
            findViewById<TextView>(R.id.tv_bg0).performClick()
            // If several presets share the room's URL, the first one becomes bg0.
            bg0 = allBeen.filter { it.isChecked }[0].image
        }
        var count = 0
        try {
            // One grid page per four backgrounds
            var i = 0
            while (i < bgList.size) {
                val list = mutableListOf<BgBean>()
                val limit = if (i + 4 > bgList.size) {
                    bgList.subList(i, bgList.size)
                } else {
                    bgList.subList(i, i + 4)
                }
                map[count] = limit
                count++
                val grideView: View = initGridView(limit)
                views.add(grideView)
                i += 4
            }
            // The indicator is bound only after the pager has its adapter.
            val adapter = BgPagerAdapter(views)
            findViewById<ScrollViewPager>(R.id.vp).adapter = adapter
            findViewById<CircleIndicator>(R.id.ci).setViewPager(findViewById<ScrollViewPager>(R.id.vp))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Full background list across all pages, the same list instance the presenter delivered.
     */
    var allBeen = mutableListOf<BgBean>()
    /**
     * Builds one page: a four-column grid whose item clicks move the single selection.
     */
    private fun initGridView(bgs: MutableList<BgBean>): View {
        val grideView =
            layoutInflater.inflate(R.layout.layout_bg_grid, null)
        val gv = grideView.findViewById<RecyclerView>(R.id.gv)
        val adapter = PartySettingBgAdapter(bgs)
        gv.layoutManager = GridLayoutManager(getMContext(), 4)
        adapter.bindToRecyclerView(gv)
        adapter.setOnItemClickListener { adapter1, view, position ->
            val item = adapter.getItem(position)
            // Selection is recomputed over allBeen rather than this page, so a pick on one page
            // unchecks items on every other page, and bg0 follows the pick.
            allBeen.forEach {
                it.isChecked = it.id == item?.id
                if (it.isChecked) {
                    bg0 = it.image
                }
            }
            refresh()
        }
        adapters.add(adapter)
        return grideView
    }

    /**
     * Copies the one checked id from allBeen into each page adapter's data and redraws; it expects
     * an item to be checked, which the item click that calls it guarantees.
     */
    fun refresh() {
        val filter = allBeen.filter { it.isChecked }
        adapters.forEach { adapter ->
            adapter.data.forEach {
                it.isChecked = filter[0].id == it.id
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Page views in order, handed to BgPagerAdapter.
     */
    internal var views = mutableListOf<View>()
    /**
     * Writes the room state to the group attributes keyed by the party id: background by the same
     * mode rule as save, cover from the logo, name from the title field.
     */
    private fun setRoomInfo() {
        if (findViewById<LinearLayout>(R.id.ll_custom).visibility == View.GONE) {
            txRoomInfo?.bg = bg0
        } else
            txRoomInfo?.bg = bg1
        txRoomInfo?.cover = partyInfoBean?.party_logo
        txRoomInfo?.roomName = findViewById<EditText>(R.id.et_title).text.toString()
        V2TIMManager.getGroupManager().setGroupAttributes(partyInfoBean?.id,
            IMProtocol.getRoomInfoJsonStr(txRoomInfo),
            object : V2TIMCallback {
                // On success posts event 212, returns RESULT_OK to the caller and closes; on error
                // the screen stays open and shows a toast.
                override fun onSuccess() {
                    EventBusUtils.post(EventBusUtils.EventMessage(212, ""))
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtils.showShort(desc ?: "设置失败")
                }
            })
    }

    /**
     * View callback from the presenter; it starts the IM attribute write.
     */
    override fun setParty() {
        setRoomInfo()
    }
}
