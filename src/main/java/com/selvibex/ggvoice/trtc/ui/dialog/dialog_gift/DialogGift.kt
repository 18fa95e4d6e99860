/*
 * Bottom-sheet dialog for sending gifts in a voice room. It reads the seat list and an optional
 * target user from its arguments, asks the presenter for gift categories, and builds one
 * GiftChildFragment page per category followed by a bag page that is always last. The send buttons
 * turn the seat checks or the target user into a comma-separated id string and call
 * mPresenter.giveGiftToYou. The presenter answers through the two giveGiftToYou overloads here,
 * which refresh the jewel balance, post room events through EventBusUtils and send a summary text
 * message to each recipient. Sending the whole bag is a chain: each reply removes the first bag
 * item and schedules the next request 100 ms later until the list is empty.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.utilcode.MySizeUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.selvibex.ggvoice.widget.ScrollViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Implements GiftContract.View so the GiftPresent made in getMPresenter can hand categories, send
 * results and the chest image back to this dialog; most methods look views up through view!!, so
 * they must run while the dialog's view exists.
 */
class DialogGift : BaseDialogFragment<GiftContract.Present>(), GiftContract.View {
    /**
     * Count-picker popup; a new one replaces it on every tap of the count label, and switching to
     * the chest tab dismisses whichever one is current.
     */
    var popGiftRight: PopGiftRight? = null
    /**
     * Read from the "type" argument; 0 shows the seat row for picking recipients, and any other
     * value first looks for the target user among the seats.
     */
    var type = 0
    /**
     * Tab titles, index-aligned with mFragments; the bag page has an empty title, and the
     * chest-tab checks compare the title at the current index with 宝箱.
     */
    var mTitle: MutableList<String> = mutableListOf()
    /**
     * Pager pages: one GiftChildFragment per category and then the BagChildFragment, so index
     * mFragments.size - 1 is always the bag, which tv_bag, onResume, onPageSelected and
     * processLogic all rely on.
     */
    var mFragments: MutableList<Fragment> = mutableListOf()
    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    var adapter: GiftSeatAdapter? = null
    var userInfo: MyUserBean = MyUserBean()
    /**
     * Every seat passed in the "been" argument; only occupied seats are copied into
     * giftSeatEntityList.
     */
    var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity> = mutableListOf()
    /**
     * Occupied seats shown in the recipient row; the adapter is built on this same list, so checks
     * toggled in the row are read back from here when sending.
     */
    var giftSeatEntityList: MutableList<VoiceRoomSeatEntity> = mutableListOf()
    var room_type = 1
    /**
     * Count presets offered by PopGiftRight; each name is the count itself and is later parsed
     * with toInt, so names must stay numeric.
     */
    var beenRight = arrayListOf<GiftRightBean>()
    /**
     * Preset last picked in the popup; only its name, copied into tv_count_gift_to, is used when
     * sending.
     */
    var beanResultRight: GiftRightBean? = null
    var party_id = ""
    /**
     * Running summary text of the one-tap bag send; reset when the user confirms and extended by
     * each reply in the chain.
     */
    var oneKeyGiftDetail = ""
    /**
     * Running diamond total of the one-tap bag send, summed as value × number per item.
     */
    var oneKeyTotalPrice = 0L
    /**
     * Attaches the presenter to this dialog so its replies reach the View callbacks below.
     */
    override fun getMPresenter(): GiftContract.Present = GiftPresent().apply {
        attachView(this@DialogGift)
    }

    companion object {
        /**
         * The bundle should hold party_id, room_type, type, "been" with the seat list and "bean"
         * with the target user, all read in initAll.
         */
        fun newInstance(args: Bundle?): DialogGift {
            return DialogGift().apply {
                arguments = args
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // Full screen width and 49.5% of its height; on a 2000 px tall screen that is 2000 * 495 /
        // 1000 = 990 px.
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 495 / 1000)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
        // No dimming, so the room stays fully visible behind the sheet.
        dialog!!.window?.setDimAmount(0f)
    }

    override fun onResume() {
        super.onResume()
        // The balance is fetched again on every resume, for example after returning from the
        // wallet screen opened by tv_recharge.
        getMoney()
        // Bag-only panels start hidden unless the bag page is already selected. onPageSelected
        // shows them when the bag page is selected.
        if (view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem != mFragments.size - 1) {
            view!!.findViewById<LinearLayout>(R.id.ll_gift_detail).visibility = View.GONE
            view!!.findViewById<Button>(R.id.btn_gift_all_bag).visibility = View.GONE
        }
        // The gift detail overlay and its tap-catching view are always closed on resume.
        view!!.findViewById<LinearLayout>(R.id.ll_dl_gift_detail).visibility = View.GONE
        view!!.findViewById<View>(R.id.view_click).visibility = View.GONE
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_dialog_gift
    }

    override fun initAll() {
        // Missing arguments fall back to an empty party id, room type 1 and type 0.
        party_id = arguments?.getString("party_id").let {
            it ?: ""
        }
        room_type = arguments?.getInt("room_type", 1).let {
            it ?: 1
        }
        // Unchecked casts: "been" and "bean" must both be present and of these types, otherwise
        // initAll throws.
        mVoiceRoomSeatEntityList = arguments?.getSerializable("been") as MutableList<VoiceRoomSeatEntity>
        userInfo = arguments?.getSerializable("bean") as MyUserBean
        type = arguments?.getInt("type").let {
            it ?: 0
        }
        // Clears checks left on the seat objects from earlier use; giftSeatEntityList keeps the
        // same instances, so later checks land on the caller's seat objects too.
        mVoiceRoomSeatEntityList.forEach {
            it.checked = false
            if (it.isUsed)
                giftSeatEntityList.add(it)
        }
        // Type 0 shows the multi-select seat row. Otherwise, if the target user sits on a seat,
        // that seat is pre-checked in the row; if not, a single-user header with avatar and
        // nickname replaces the row.
        if (type == 0) {
            view!!.findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_users).visibility = View.VISIBLE
        } else {
            val tempList = giftSeatEntityList.filter {
                it.userId == userInfo.getId()
            }
            if (tempList.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_users).visibility = View.VISIBLE
                tempList.first().checked = true
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_user).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_users).visibility = View.GONE
                ImageLoader.loadHead(mContext, view!!.findViewById<ImageView>(R.id.riv), userInfo.getAvatar())
                view!!.findViewById<TextView>(R.id.tv_nickname).text = userInfo.getNickname()
            }
        }
        // The occupied seats scroll horizontally.
        view!!.findViewById<RecyclerView>(R.id.rv).run {
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
        }
        adapter = GiftSeatAdapter(giftSeatEntityList)
        adapter?.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rv))
        // Categories come back through getGiftType, which builds the pager; until then mFragments
        // is empty and btn_pay returns early.
        mPresenter.getGiftType()
        // Fixed count presets, largest first, rebuilt on each initAll.
        beenRight.run {
            clear()
            GiftRightBean().apply {
                setName("3344")
                setContent("生生世世")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("1314")
                setContent("一生一世")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("520")
                setContent("我爱你")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("199")
                setContent("长相厮守")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("66")
                setContent("六六大顺")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("10")
                setContent("十全十美")
            }.run {
                add(this)
            }
            GiftRightBean().apply {
                setName("1")
                setContent("一心一意")
            }.run {
                add(this)
            }
        }
        // The chest explanation image comes back through getChestImg.
        mPresenter.getChestImg()
    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        // Jumps to the bag page, which is always the last one.
        view!!.findViewById<TextView>(R.id.tv_bag).setOnClickListener {
            view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem = mFragments.size - 1
        }
        view!!.findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
            startActivity<Wallet2Activity>()
        }
        view!!.findViewById<TextView>(R.id.tv_count_gift_to).setOnClickListener {
            // A new popup is built on every tap, seeded with the current count text; picking a
            // preset writes its name into the count label and closes the popup.
            popGiftRight = PopGiftRight(mContext, beenRight, view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString()) { beanR ->
                beanResultRight = beanR
                view!!.findViewById<TextView>(R.id.tv_count_gift_to).text = beanResultRight?.getName()
                popGiftRight?.dismiss()
            }
            // pos holds the x and y given to showAtLocation with LEFT|TOP gravity, computed from
            // the anchor view and the popup's content view.
            var pos = MySizeUtils.calculatePopWindowPos3(view?.findViewById<View>(R.id.tv_count_gift_to), popGiftRight?.getContentView())
            popGiftRight?.showAtLocation(view?.findViewById<View>(R.id.tv_count_gift_to), Gravity.LEFT or Gravity.TOP, pos[0], pos[1])
            val drawable = resources.getDrawable(R.mipmap.ic_gift_right_down)
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; the down arrow shows while the popup is open.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view!!.findViewById<TextView>(R.id.tv_count_gift_to).setCompoundDrawables(drawable, null, null, null)
            // Puts the up arrow back whenever the popup closes.
            popGiftRight?.setOnDismissListener {
                val drawable2 = resources.getDrawable(R.mipmap.ic_gift_right_up)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                view!!.findViewById<TextView>(R.id.tv_count_gift_to).setCompoundDrawables(drawable2, null, null, null)
            }
        }
        // Toggles one seat; a null item is left untouched because the assignment is a safe call.
        // Afterwards tv_all is highlighted only when no seat is left unchecked.
        adapter?.setOnItemClickListener { _, _, position ->
            val de = this.adapter?.getItem(position)
            de?.checked = de == null || !de.checked
            this.adapter?.notifyDataSetChanged()
            val tempList = this.adapter?.data?.filter {
                !it.checked
            }
            // tempList?.isEmpty() != false is true for a null list and for an empty one, so an
            // empty seat row also counts as all selected.
            if (tempList?.isEmpty() != false) {
                view!!.findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_r99_f1832a)
                view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.white))
            } else {
                view!!.findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_r99_44ffffff)
                view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.white))
            }
        }
        // Select-all toggle: when every seat is already checked it unchecks them all, otherwise it
        // checks them all, and the button style follows.
        view!!.findViewById<TextView>(R.id.tv_all).setOnClickListener {
            val tempList = this.adapter?.data?.filter {
                !it.checked
            }
            if (tempList?.isEmpty() != false) {
                this.adapter?.data?.forEach {
                    it.checked = false
                }
                this.adapter?.notifyDataSetChanged()
                view!!.findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_r99_44ffffff)
                view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.white))
            } else {
                this.adapter?.data?.forEach {
                    it.checked = true
                }
                this.adapter?.notifyDataSetChanged()
                view!!.findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_r99_f1832a)
                view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.white))
            }
        }
        view!!.findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // Does nothing until getGiftType has built the pages.
            if (mFragments.getOrNull(view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem) == null) return@setOnClickListener
            // Gift tabs send a paid gift with last argument 0; the bag tab below sends an owned
            // item with last argument 1.
            if (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] is GiftChildFragment) {
                val gi = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as GiftChildFragment).getCheckedGift()
                // Recipients: a non-empty userInfo id wins and seat checks are ignored; otherwise
                // checked seats are joined, e.g. users 12 and 34 give "12,34" once the trailing
                // comma is cut.
                var accounts = if (userInfo.getId().isNullOrEmpty()) {
                    var accountsTemp = ""
                    giftSeatEntityList.filter {
                        it.checked
                    }.asSequence().iterator().forEach {
                        accountsTemp += "${it.userId},"
                    }
                    if (accountsTemp.isNotEmpty()) {
                        accountsTemp.substring(0, accountsTemp.length - 1)
                    } else {
                        ""
                    }
                } else {
                    userInfo.getId()
                }
                // Reached when no seat is checked and there is no target user.
                if (accounts.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // The count is the label text, which is a preset name or "1" on the chest tab;
                // with no checked gift the gift id is sent as an empty string.
                mPresenter.giveGiftToYou(accounts, gi?.getId() ?: "", party_id, view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString(), room_type, 0)
            } else {
                // Any page that is not a GiftChildFragment is treated as the bag page.
                val gi = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getCheckedBag()
                var accounts = if (userInfo.getId().isNullOrEmpty()) {
                    var accountsTemp = ""
                    giftSeatEntityList.filter {
                        it.checked
                    }.asSequence().iterator().forEach {
                        accountsTemp += "${it.userId},"
                    }
                    if (accountsTemp.isNotEmpty()) {
                        accountsTemp.substring(0, accountsTemp.length - 1)
                    } else {
                        ""
                    }
                } else {
                    userInfo.getId()
                }
                if (accounts.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // A bag item with no copies left, or no checked item at all (number treated as 0),
                // is refused before any request.
                if ((gi?.getNumber() ?: 0) < 1) {
                    ToastUtils.showShort("这个礼物已经送出了")
                    return@setOnClickListener
                }
                mPresenter.giveGiftToYou(accounts, gi?.getId() ?: "", party_id, view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString(), room_type, 1)
                // Copies to deduct are count × recipients, e.g. count 10 to 3 checked seats
                // deducts 30. The bag page is reduced in this handler rather than in the
                // giveGiftToYou reply.
                var seatNum = if (!userInfo.getId().isNullOrEmpty()) 0 else giftSeatEntityList.filter {
                    it.checked
                }.size
                // When the recipient comes from userInfo, seat checks are ignored, so the
                // multiplier falls back to 1 for that single user.
                seatNum = if (seatNum == 0) {
                    1
                } else {
                    seatNum
                }
                (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).minusNum(
                    (view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString().toInt() * seatNum)
                )
                // The bag's total value label is recomputed after the local deduction.
                view!!.findViewById<TextView>(R.id.tv_bag_jia_zhi).text =
                    (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getAllBagGiftsJiaZhi()
            }
        }
        // Gives every bag item to one recipient as a chain of requests, after a confirmation
        // dialog.
        view!!.findViewById<Button>(R.id.btn_gift_all_bag).setOnClickListener {
            // Assumes the current page is the bag; onPageSelected shows this button only for the
            // bag page.
            val allGifts = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getAllBagGifts()
            var accounts = if (userInfo.getId().isNullOrEmpty()) {
                var accountsTemp = ""
                val gifts = giftSeatEntityList.filter {
                    it.checked
                }
                gifts.asSequence().iterator().forEach {
                    accountsTemp += "${it.userId},"
                }
                if (accountsTemp.isNotEmpty()) {
                    accountsTemp = accountsTemp.substring(0, accountsTemp.length - 1)
                }
                // In seat mode more than one checked seat is refused.
                if (gifts.size > 1) {
                    ToastUtils.showShort("最多选择一个用户")
                    return@setOnClickListener
                }
                accountsTemp
            } else {
                userInfo.getId()
            }
            if (accounts.isEmpty()) {
                ToastUtils.showShort("请选择用户")
            } else {
                // An empty bag is refused before the confirmation dialog.
                if ((allGifts?.size ?: 0) < 1) {
                    ToastUtils.showShort("背包暂无可赠送礼物")
                    return@setOnClickListener
                }
                DialogCommon(mContext, "确认要一键赠送所有背包礼物吗？", "", DialogCommonBean().apply {
                    setBtnTextL("取消")
                    setBtnTextR("全部赠送")
                }) {
                    // Confirming resets the running summary and total, then sends the first item
                    // with its full count; the three-argument giveGiftToYou removes it when the
                    // reply arrives and sends the next.
                    oneKeyGiftDetail = ""
                    oneKeyTotalPrice = 0L
                    mPresenter.giveGiftToYou(allGifts, accounts, allGifts?.first()?.getId() ?: "", party_id, allGifts?.first()?.getNumber().toString(), room_type, 1)
                    // The item being sent is marked checked and the list is handed to the bag page
                    // so it shows the shrinking bag.
                    allGifts?.first()?.setChecked(true)
                    (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).setAllBagGifts(allGifts)
                }.show()
            }
        }
        // Tapping the overlay closes the gift detail panel with a fade-out.
        view!!.findViewById<View>(R.id.view_click).setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.ll_dl_gift_detail).visibility = View.GONE
            view!!.findViewById<View>(R.id.view_click).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_dl_gift_detail).animation = AnimationUtils.loadAnimation(mContext, R.anim.ps_anim_fade_out)
        }
        view!!.findViewById<TextView>(R.id.tv_chest_explain).setOnClickListener {
            // Opens the chest rules page in a WebView at the site-info address with params=boxexp
            // appended.
            startActivity<WebViewActivity>("url" to UrlUtils().getWebsiteInfo + "?params=boxexp", "title" to "宝箱玩法说明")
        }
    }

    override fun processLogic() {
        // Refreshes the bag total whenever room_bag_gift_all_price is posted; the Int payload is
        // ignored and the total is read from the last page, the bag. The observer follows this
        // dialog's lifecycle.
        LiveEventBus.get("room_bag_gift_all_price", Int::class.java).observe(this@DialogGift) {
            view!!.findViewById<TextView>(R.id.tv_bag_jia_zhi).text = (mFragments[mFragments.size - 1] as BagChildFragment).getAllBagGiftsJiaZhi()
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Builds the pager from the categories: one page per category with its id passed as "type",
     * then the bag page with an empty title. A null list yields only the bag page.
     */
    override fun getGiftType(mutableList: List<GiftTypeBean>?) {
        mutableList?.forEach {
            mTitle.add(it.getName()!!)
            mFragments.add(GiftChildFragment.newInstance(Bundle().apply {
                putString("type", it.getId())
            }))
        }
        mTitle.add("")
        mFragments.add(BagChildFragment.newInstance(null))
        // The adapter gets an array snapshot of the pages as they are now.
        fragmentPagerAdapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), childFragmentManager)
        view!!.findViewById<ScrollViewPager>(R.id.svp).adapter = fragmentPagerAdapter
        view!!.findViewById<SlidingTabLayout>(R.id.stl).setViewPager(view!!.findViewById<ViewPager>(R.id.svp), mTitle.toTypedArray())
        // Keeps one page on each side of the current one alive.
        view!!.findViewById<ScrollViewPager>(R.id.svp).offscreenPageLimit = 1
        // Swiping is turned off, so pages change only through the tab strip or tv_bag.
        view!!.findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
        view!!.findViewById<ScrollViewPager>(R.id.svp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Any page movement closes the gift detail overlay.
            override fun onPageScrollStateChanged(state: Int) {
                view!!.findViewById<LinearLayout>(R.id.ll_dl_gift_detail).visibility = View.GONE
                view!!.findViewById<View>(R.id.view_click).visibility = View.GONE
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The bag page shows the bag value panel and the give-all button and hides the jewel
            // balance and the recharge link; every other page does the reverse.
            override fun onPageSelected(position: Int) {
                if (position == mFragments.size - 1) {
                    view!!.findViewById<TextView>(R.id.tv_bag).setTextColor(resources.getColor(R.color.white))
                    view!!.findViewById<LinearLayout>(R.id.ll_gift_detail).visibility = View.VISIBLE
                    view!!.findViewById<Button>(R.id.btn_gift_all_bag).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_j).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_recharge).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_bag_jia_zhi).text =
                        (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getAllBagGiftsJiaZhi()
                } else {
                    view!!.findViewById<TextView>(R.id.tv_bag).setTextColor(resources.getColor(R.color.color_99))
                    view!!.findViewById<LinearLayout>(R.id.ll_gift_detail).visibility = View.GONE
                    view!!.findViewById<Button>(R.id.btn_gift_all_bag).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_j).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_recharge).visibility = View.VISIBLE
                }
                // On the chest tab the count is forced to 1, the picker is disabled and any open
                // popup closes; other tabs re-enable the picker but keep the last count.
                if (mTitle[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] == "宝箱") {
                    view!!.findViewById<TextView>(R.id.tv_count_gift_to).text = "1"
                    view!!.findViewById<TextView>(R.id.tv_count_gift_to).isClickable = false
                    view!!.findViewById<TextView>(R.id.tv_count_gift_to).isEnabled = false
                    popGiftRight?.dismiss()
                    view!!.findViewById<LinearLayout>(R.id.ll_chest_explain).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<TextView>(R.id.tv_count_gift_to).isClickable = true
                    view!!.findViewById<TextView>(R.id.tv_count_gift_to).isEnabled = true
                    view!!.findViewById<LinearLayout>(R.id.ll_chest_explain).visibility = View.GONE
                }
            }
        })
        // Starts on the first category tab.
        view!!.findViewById<SlidingTabLayout>(R.id.stl).currentTab = 0
    }

    /**
     * Fetches the jewel balance with no parameters and shows it in tv_j; the reply is turned into
     * UserJewelBean by a fastjson round trip, and a failure leaves the label unchanged.
     */
    fun getMoney() {
        Net.post(mContext,
            UrlUtils().getUserJewel,
            mapOf(),
            object : Net.Callback(mContext, false) {
                override fun onError(apiException: Throwable?) {

                }

                override fun onSuccess(t: Any?) {
                    val bean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java)
                    // view?. drops the update if the dialog's view is already gone.
                    this@DialogGift.view?.findViewById<TextView>(R.id.tv_j)?.text = bean?.getJewel()
                }

            })
    }

    /**
     * Reply to a single send: refreshes the balance, posts a charm-refresh BaseEntity carrying s
     * as event 210, then builds a room gift message from the sender (user_2) and the recipients
     * and posts it as event 200, or 2001 on the chest tab. Each recipient then gets a text
     * summary.
     */
    override fun giveGiftToYou(s: String?, bagIsGiftAll: Boolean) {
        getMoney()
        var resultBean = BaseEntity().apply {
            setContent(s)
            setType(BaseEntity.TYPE_ROOM_REFRESH_CHARM)
        }
        EventBusUtils.post(EventBusUtils.EventMessage(210, resultBean))
        if (userInfo.getId().isNullOrEmpty()) {
            // Seat mode: one recipient entry per checked seat, keeping its seat index.
            var to_users = arrayListOf<MsgEntity>()
            giftSeatEntityList.filter {
                it.checked
            }.asSequence().iterator().forEach {
                to_users.add(MsgEntity().apply {
                    setUser_id(it.userId)
                    setAvatar(it.userAvatar)
                    setNickname(it.userName)
                    setSeat(it.index)
                })
            }
            var tempHeadUser2 = MyApplication.getInstance().user_2
            var msgBean = MsgEntity()
            msgBean.apply {
                setUser_id(tempHeadUser2.getId())
                setAvatar(tempHeadUser2.getAvatar())
                setNickname(tempHeadUser2.getNickname())
                setUserlight(tempHeadUser2.getUserlight())
                setUserpop(tempHeadUser2.getUserpop())
                setUserandroidpop(tempHeadUser2.getUserandroidpop())
                setContent("")
                setGender(tempHeadUser2.getGender())
                setLevel(tempHeadUser2.getLevel())
            }
            var priceUse = "0"
            // Returns quietly if the dialog's view is gone before the reply arrives.
            view?.findViewById<ScrollViewPager>(R.id.svp)?.currentItem ?: return
            if (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] is GiftChildFragment) {
                val gift = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as GiftChildFragment).getCheckedGift()
                msgBean.setGift_id(gift?.getId())
                msgBean.setGift_name(gift?.getName())
                msgBean.setGift_image(gift?.getImage())
                msgBean.setGift_special(gift?.getSpecial())
                priceUse = gift?.getPrice() ?: "0"
                // On the chest tab the reply s is parsed as GiveGiftResultBean for the box image
                // and box gift name.
                if (mTitle[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] == "宝箱") {
                    val temp = if (s == null) null else JSON.parseObject(s, GiveGiftResultBean::class.java)
                    msgBean.setGift_name(gift?.getName())
                    msgBean.setGift_image(gift?.getImage())
                    msgBean.setBox_image(temp?.getBox_image())
                    msgBean.setBox_gift_name(temp?.getName())
                    msgBean.setBox_special(gift?.getSpecial())
                }
            } else if (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] is BagChildFragment) {
                val gift = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getCheckedBag()
                msgBean.setGift_id(gift?.getId())
                msgBean.setGift_name(gift?.getName())
                msgBean.setGift_image(gift?.getImage())
                msgBean.setGift_special(gift?.getGif_image())
                // Bag items carry their price in getValue, while gifts use getPrice.
                priceUse = gift?.getValue() ?: "0"
                // With bagIsGiftAll set the count is the item's full number, 1 if unknown;
                // otherwise it is the count label's text.
                if (bagIsGiftAll) {
                    msgBean.setGift_num((gift?.getNumber() ?: 1).toString())
                }
            }
            if (!bagIsGiftAll) {
                msgBean.setGift_num(view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString())
            }
            msgBean.setType(BaseEntity.TYPE_ROOM_GIFT)
            msgBean.setIs_cool(tempHeadUser2.getIs_cool())
            msgBean.setIs_manager(tempHeadUser2.getIs_manager())
            msgBean.to_users = to_users
            msgBean.setUserlight(tempHeadUser2.getUserlight())
            msgBean.setUserpop(tempHeadUser2.getUserpop())
            msgBean.setUserandroidpop(tempHeadUser2.getUserandroidpop())
            // The sender's seat is looked up in the voice room by the current user's id.
            msgBean.setSeat(TRTCVoiceRoom.sharedInstance(mContext).getSeatIndex(MyApplication.getInstance().user_2.getId()))
            if (mTitle[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] == "宝箱") {
                val temp = if (s == null) null else JSON.parseObject(s, GiveGiftResultBean::class.java)
                msgBean.setType(BaseEntity.TYPE_ROOM_CHEST_GIFT)
                msgBean.setGift_special(temp?.getGif_image())
                EventBusUtils.post(EventBusUtils.EventMessage(2001, msgBean))
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, msgBean))
            }
            // Total = price × count, e.g. price "52" and count "10" give 520; both strings must
            // parse as numbers.
            var allPrice = priceUse.toLong() * (msgBean.getGift_num() ?: "0").toInt()
            val content = "${msgBean.getGift_name()}(价值${priceUse})*${msgBean.getGift_num()}，总计：${allPrice}钻石"
            // Every recipient gets the summary as a one-to-one text message.
            msgBean.to_users.forEach {
                sendTextMessage(it.getUser_id(), content)
            }
        } else {
            // Target-user mode: a single recipient entry with seat -1.
            var to_users = arrayListOf<MsgEntity>()
            to_users.add(MsgEntity().apply {
                setUser_id(userInfo.getId())
                setAvatar(userInfo.getAvatar())
                setNickname(userInfo.getNickname())
                setSeat(-1)
            })
            var tempHeadUser2 = MyApplication.getInstance().user_2
            var msgBean = MsgEntity()
            msgBean.apply {
                setUser_id(tempHeadUser2.getId())
                setAvatar(tempHeadUser2.getAvatar())
                setNickname(tempHeadUser2.getNickname())
                setContent("")
                setGender(tempHeadUser2.getGender())
                setLevel(tempHeadUser2.getLevel())
            }
            var priceUse = "0"
            view?.findViewById<ScrollViewPager>(R.id.svp)?.currentItem ?: return
            if (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] is GiftChildFragment) {
                val gift = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as GiftChildFragment).getCheckedGift()
                msgBean.setGift_id(gift?.getId())
                msgBean.setGift_name(gift?.getName())
                msgBean.setGift_image(gift?.getImage())
                msgBean.setGift_special(gift?.getSpecial())
                priceUse = gift?.getPrice() ?: "0"
                if (mTitle[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] == "宝箱") {
                    val temp = if (s == null) null else JSON.parseObject(s, GiveGiftResultBean::class.java)
                    msgBean.setGift_name(gift?.getName())
                    msgBean.setGift_image(gift?.getImage())
                    msgBean.setBox_image(temp?.getBox_image())
                    msgBean.setBox_gift_name(temp?.getName())
                    msgBean.setBox_special(gift?.getSpecial())
                }
            } else if (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] is BagChildFragment) {
                val gift = (mFragments[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] as BagChildFragment).getCheckedBag()
                msgBean.setGift_id(gift?.getId())
                msgBean.setGift_name(gift?.getName())
                msgBean.setGift_image(gift?.getImage())
                msgBean.setGift_special(gift?.getGif_image())
                if (bagIsGiftAll) {
                    msgBean.setGift_num((gift?.getNumber() ?: 1).toString())
                }
                priceUse = gift?.getValue() ?: "0"
            }
            if (!bagIsGiftAll) {
                msgBean.setGift_num(view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString())
            }
            msgBean.setType(BaseEntity.TYPE_ROOM_GIFT)
            msgBean.setIs_cool(tempHeadUser2.getIs_cool())
            msgBean.setIs_manager(tempHeadUser2.getIs_manager())
            msgBean.setUserlight(tempHeadUser2.getUserlight())
            msgBean.setUserpop(tempHeadUser2.getUserpop())
            msgBean.setUserandroidpop(tempHeadUser2.getUserandroidpop())
            msgBean.to_users = to_users
            msgBean.setSeat(TRTCVoiceRoom.sharedInstance(mContext).getSeatIndex(MyApplication.getInstance().user_2.getId()))
            if (mTitle[view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem] == "宝箱") {
                val temp = if (s == null) null else JSON.parseObject(s, GiveGiftResultBean::class.java)
                msgBean.setType(BaseEntity.TYPE_ROOM_CHEST_GIFT)
                msgBean.setGift_special(temp?.getGif_image())
                EventBusUtils.post(EventBusUtils.EventMessage(2001, msgBean))
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, msgBean))
            }
            // Same total and summary as the seat branch, sent to the single target user.
            var allPrice = priceUse.toLong() * (msgBean.getGift_num() ?: "0").toInt()
            val content = "${msgBean.getGift_name()}(价值${priceUse})*${msgBean.getGift_num()}，总计：${allPrice}钻石"
            msgBean.to_users.forEach {
                sendTextMessage(it.getUser_id(), content)
            }
        }
    }

    /**
     * Reply for one link of the give-all chain: adds the first item's value × number to the total
     * and its name, value and number to the summary, then removes it. Items A (value 10, 3 copies)
     * and B (value 5, 2 copies) end with 30 + 10 = 40 and the summary
     * "A(价值10)*3，B(价值5)*2，总计：40钻石".
     */
    override fun giveGiftToYou(user_ids: String, bagGifts: MutableList<BagBean>?, s: String?) {
        oneKeyTotalPrice += (bagGifts?.get(0)?.getValue()
            ?: "0").toLong() * (bagGifts?.get(0)?.getNumber() ?: 1)
        oneKeyGiftDetail += "${bagGifts?.get(0)?.getName()}" +
                "(价值${bagGifts?.get(0)?.getValue()})" +
                "*${bagGifts?.get(0)?.getNumber()}，"
        bagGifts?.removeFirst()
        if ((bagGifts?.size ?: 0) > 0) {
            // send the remaining bag gifts one by one
            Handler(Looper.getMainLooper()).postDelayed({
                mPresenter.giveGiftToYou(bagGifts, user_ids, bagGifts?.get(0)?.getId() ?: "", party_id, bagGifts?.get(0)?.getNumber().toString(), room_type, 1)
                bagGifts?.first()?.setChecked(true)
                view?.findViewById<ScrollViewPager>(R.id.svp)?.let { (mFragments[it.currentItem] as BagChildFragment).setAllBagGifts(bagGifts) }
            }, 100)
        } else {
            // Last reply: the now empty list goes to the bag page, the total closes the summary,
            // and the summary is sent to user_ids as a text message.
            view?.findViewById<ScrollViewPager>(R.id.svp)?.let { (mFragments[it.currentItem] as BagChildFragment).setAllBagGifts(bagGifts) }
            oneKeyGiftDetail += "总计：${oneKeyTotalPrice}钻石"
            LogUtils.eTag("orange", "一键赠送【$oneKeyGiftDetail】")
            ToastUtils.showShort("一键赠送完成")
            sendTextMessage(user_ids, oneKeyGiftDetail)
        }
    }

    /**
     * Shows the chest explanation image returned by the presenter.
     */
    override fun getChestImg(img: String?) {
        ImageLoader.loadImageNoDefault(mContext, view?.findViewById<ImageView>(R.id.iv_chest_explain), img)
    }

    /**
     * Sends content as a one-to-one text message to user_id through the V2TIM message manager at
     * default priority, with no group id, no offline push info and not limited to online users.
     * Empty content is skipped and the send result is ignored.
     */
    private fun sendTextMessage(user_id: String, content: String) {
        if (content.isEmpty()) return
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(content), user_id, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {
            }

            override fun onSuccess(v2TIMMsg: V2TIMMessage?) {
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }
}
