/*
 * Binds the bottom gift dialog's layout to the room: used seats become selectable recipients, and
 * the activity's fragments and titles drive a tabbed gift/bag pager. onBind runs in this order: it
 * looks up views, filters the seats and picks the recipient mode from type. It returns early when
 * there are no tab titles; otherwise it wires the pager, the quantity popup and the click
 * handlers. The handlers share state through local variables captured in their lambdas: the
 * checked flags in rvSeatsList, tvCountGiftTo's text as the send quantity, and
 * activity.lastClickTime. On the gift page, Send hands off to GiveGiftRequest on a new thread; on
 * the bag page, it posts two requests directly and lowers the bag count locally.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftSeatAdapter
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.utilcode.MySizeUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Calendar
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

/**
 * When user has a non-empty id, that user is the only recipient; otherwise the checked entries
 * built from seats are. The type value only decides which recipient block is shown at start.
 */
class GiftDialogBindView(
    private val user: MyUserBean?,
    private val seats: MutableList<VoiceRoomSeatEntity>?,
    private val type: Int,
    private val activity: RoomDetailActivity
) : OnBindView<BottomDialog>(R.layout.fragment_dialog_gift) {

    /**
     * Every listener here is a lambda closing over the locals below, so each dialog bind gets its
     * own selection state. Nothing is kept in fields between binds.
     */
    override fun onBind(dialog: BottomDialog?, v: View) {
        val llEmpty = v.findViewById<LinearLayout>(R.id.ll_empty)
        val llSelected = v.findViewById<LinearLayout>(R.id.ll_selected)
        val ivAvatar = v.findViewById<RoundedImageView>(R.id.iv_avatar)
        val tvNickname = v.findViewById<TextView>(R.id.tv_nickname)
        val tvLastTag = v.findViewById<TextView>(R.id.tv_last_tag)
        val svpGift = v.findViewById<ScrollViewPager>(R.id.svp_gift)
        svpGift.clearFocus()
        val tvRecharge = v.findViewById<TextView>(R.id.tv_recharge)
        val tvAll = v.findViewById<TextView>(R.id.tv_all)
        val btnSend = v.findViewById<Button>(R.id.btn_send)
        val llToggle = v.findViewById<LinearLayout>(R.id.ll_toggle)
        val btnOneKey = v.findViewById<Button>(R.id.btn_one_key)
        val llDlGiftDetail = v.findViewById<LinearLayout>(R.id.ll_dl_gift_detail)
        val tvDlGiftName = v.findViewById<TextView>(R.id.tv_dl_gift_name)
        val tvDlGiftPrice = v.findViewById<TextView>(R.id.tv_dl_gift_price)
        val tvDlGiftNumber = v.findViewById<TextView>(R.id.tv_dl_gift_number)
        val ivDlGiftDetail = v.findViewById<ImageView>(R.id.iv_dl_gift_detail)
        val tvGuide = v.findViewById<TextView>(R.id.tv_guide)
        val tvJewel = v.findViewById<TextView>(R.id.tv_jewel)
        val tvCountGiftTo = v.findViewById<TextView>(R.id.tv_count_gift_to)
        val viewClick = v.findViewById<View>(R.id.view_click)
        val rvSeats = v.findViewById<RecyclerView>(R.id.rv_seats)
        val tabLayout = v.findViewById<SlidingTabLayout>(R.id.tab_layout)
        val pageTab = v.findViewById<View>(R.id.page_tab)
        val loadingView = v.findViewById<View>(R.id.loading_view)

        // popGiftRight is replaced by a new popup on each quantity tap, and checkedGiftRight holds
        // the last preset picked from it.
        var rvSeatsList: MutableList<VoiceRoomSeatEntity>? = ArrayList()
        var rvSeatsAdapter: GiftSeatAdapter? = null
        var popGiftRight: PopGiftRight? = null
        var giftRightList: ArrayList<GiftRightBean>? = ArrayList()
        var checkedGiftRight: GiftRightBean? = null

        // The jewel balance is fetched off the main thread by JewelLoader, which receives tvJewel
        // to show the result.
        thread(block = JewelLoader(activity, tvJewel))
        // Every incoming seat has its checked flag cleared, even unused ones, but only used seats
        // are kept. For example, 8 seats with 3 in use give a list of 3 unchecked entries.
        if (seats != null) {
            for (bean in seats) {
                bean.checked = false
                if (bean.isUsed) {
                    rvSeatsList?.add(bean)
                }
            }
        }
        // With type 0 the seat strip is shown and nothing is preselected. For any other type,
        // seats whose userId equals user's id are looked up; if one exists, the first match is
        // checked and the strip is shown. If none exists, the strip is hidden and user's avatar
        // and nickname are shown instead.
        if (type == 0) {
            llEmpty.visibility = View.GONE
            llSelected.visibility = View.VISIBLE
        } else {
            val filterBeanList = rvSeatsList?.filter { bean -> bean.userId == user?.id }
            if (filterBeanList != null && filterBeanList.size > 0) {
                llEmpty.visibility = View.GONE
                llSelected.visibility = View.VISIBLE
                filterBeanList[0].checked = true
            } else {
                llEmpty.visibility = View.VISIBLE
                llSelected.visibility = View.GONE
                ImageLoader.loadHead(activity.mContext, ivAvatar, user?.avatar)
                tvNickname.text = user?.nickname
            }
        }
        rvSeats.layoutManager =
            LinearLayoutManager(activity.mContext).apply { orientation = RecyclerView.HORIZONTAL }
        // rvSeatsList was created as an ArrayList above and is never reassigned, so the !! here
        // does not throw.
        rvSeatsAdapter = GiftSeatAdapter(rvSeatsList!!).apply { bindToRecyclerView(rvSeats) }

        // Without titles the seat strip is already set up, but the pager and every click listener
        // below are skipped, so Send, Recharge and the other buttons stay inert.
        if (activity.mTitle.isEmpty()) {
            return
        }
        val mainAdapter =
            CustomFragmentPagerAdapter(
                activity.mFragments.toTypedArray(),
                activity.supportFragmentManager
            )
        svpGift.adapter = mainAdapter
        // Titles and fragments are paired by index, so mTitle and mFragments need matching order
        // and size.
        tabLayout.setViewPager(svpGift, activity.mTitle.toTypedArray())
        svpGift.offscreenPageLimit = -1
        // Swiping is disabled; pages change only through the tab strip or tvLastTag.
        svpGift.setScroll(false)
        svpGift.addOnPageChangeListener(
            GiftPageChangeListener(
                llDlGiftDetail,
                viewClick,
                activity,
                svpGift,
                tvCountGiftTo,
                popGiftRight,
                pageTab,
                tvLastTag,
                llToggle,
                btnOneKey,
                tvJewel,
                tvRecharge
            )
        )
        // The dialog always opens on the first tab.
        tabLayout.currentTab = 0
        // Quantity presets for the popup: each name is a count string that is later written into
        // tvCountGiftTo, sent as "number" and parsed with toInt. Each content string travels
        // alongside its name.
        giftRightList?.clear()
        giftRightList?.add(GiftRightBean().apply { name = "3344";content = "生生世世" })
        giftRightList?.add(GiftRightBean().apply { name = "1314";content = "一生一世" })
        giftRightList?.add(GiftRightBean().apply { name = "520";content = "我爱你" })
        giftRightList?.add(GiftRightBean().apply { name = "199";content = "长相厮守" })
        giftRightList?.add(GiftRightBean().apply { name = "66";content = "六六大顺" })
        giftRightList?.add(GiftRightBean().apply { name = "10";content = "十全十美" })
        giftRightList?.add(GiftRightBean().apply { name = "1";content = "一心一意" })
        // LoadingTask runs on its own thread with the loading view it controls.
        thread(block = LoadingTask(activity, loadingView))
        // Jumps to the last fragment; with 3 fragments, for example, this selects item 2.
        tvLastTag.setOnClickListener { svpGift.currentItem = activity.mFragments.size - 1 }
        tvRecharge.setOnClickListener {
            activity.startActivity<Wallet2Activity>()
        }
        tvCountGiftTo.setOnClickListener {
            // A new popup is built on each tap and seeded with the current quantity text. Its
            // callback writes the chosen preset's name back into tvCountGiftTo.
            popGiftRight =
                PopGiftRight(activity.mContext, giftRightList!!, tvCountGiftTo.text.toString()) {
                    checkedGiftRight = it
                    tvCountGiftTo.text = checkedGiftRight?.name
                }
            // result holds the x and y offsets for the popup, computed from the anchor and the
            // popup's content view, and applied with bottom-left gravity.
            val result =
                MySizeUtils.calculatePopWindowPos4(tvCountGiftTo, popGiftRight?.contentView)
            popGiftRight?.showAtLocation(tvCountGiftTo, Gravity.BOTTOM or Gravity.LEFT, result[0], result[1])

            // The arrow icon points down while the popup is open and switches back to up on
            // dismiss. setBounds is required because setCompoundDrawables draws a drawable only
            // within bounds already set on it.
            val drawable = activity.resources.getDrawable(R.mipmap.ic_gift_right_down)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvCountGiftTo.setCompoundDrawables(drawable, null, null, null)
            popGiftRight?.setOnDismissListener {
                val drawable1 =
                    activity.resources.getDrawable(R.mipmap.ic_gift_right_up)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                tvCountGiftTo.setCompoundDrawables(drawable1, null, null, null)
            }
        }
        // Tapping a seat flips its checked flag, then restyles tvAll. It is orange when no seat is
        // left unchecked and translucent otherwise; for example, checking the last of 3 seats
        // turns it orange.
        rvSeatsAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = rvSeatsAdapter?.getItem(position)
            item?.checked = !(item?.checked ?: false)
            rvSeatsAdapter?.notifyDataSetChanged()
            val filterList: List<VoiceRoomSeatEntity>? =
                rvSeatsAdapter?.data?.filter { bean -> !bean.checked }
            if (filterList != null && filterList.isNotEmpty()) {
                tvAll.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tvAll.setTextColor(activity.resources.getColor(R.color.white))
            } else {
                tvAll.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tvAll.setTextColor(activity.resources.getColor(R.color.white))
            }
        }
        // Select-all toggle: if no seat is unchecked, including an empty list, all are cleared;
        // otherwise all are checked. The background always matches the new state.
        tvAll.setOnClickListener {
            val filterList: List<VoiceRoomSeatEntity>? =
                rvSeatsAdapter?.data?.filter { bean -> !bean.checked }
            if (filterList == null || filterList.isEmpty()) {
                rvSeatsAdapter?.data?.forEach { bean -> bean.checked = false }
                rvSeatsAdapter?.notifyDataSetChanged()
                tvAll.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tvAll.setTextColor(activity.resources.getColor(R.color.white))
            } else {
                rvSeatsAdapter?.data?.forEach { bean -> bean.checked = true }
                rvSeatsAdapter?.notifyDataSetChanged()
                tvAll.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tvAll.setTextColor(activity.resources.getColor(R.color.white))
            }
        }
        btnSend.setOnClickListener {
            // Ignore taps that come faster than the activity's click delay
            val time: Long = Calendar.getInstance().timeInMillis
            // The comparison is strict and lastClickTime moves only on accepted taps. With a delay
            // of 1000 ms, a tap 500 ms after the last accepted one is dropped and leaves the
            // timestamp unchanged.
            if (time - activity.lastClickTime > activity.MIN_CLICK_DELAY_TIME) {
                activity.lastClickTime = time
            } else {
                return@setOnClickListener
            }
            // The current page's fragment type picks the branch. Any fragment that is not a
            // GiftChildFragment2 is cast to BagChildFragment2 below, and that cast throws
            // ClassCastException for any other type.
            if (activity.mFragments[svpGift.currentItem] is GiftChildFragment2) {
                val checkedGift =
                    (activity.mFragments[svpGift.currentItem] as GiftChildFragment2).getCheckedGift()
                var rvSeatsIds: String = ""
                // Recipients: with an empty user id, the userIds of checked seats are joined with
                // commas and the trailing comma is cut. For example, seats 7 and 9 give "7,9".
                // With a user id, only that id is sent and seat checks are ignored.
                if (user?.id.isNullOrEmpty()) {
                    rvSeatsList?.filter { bean -> bean.checked }?.forEach { bean ->
                        rvSeatsIds = "$rvSeatsIds${bean.userId},"
                    }
                    if (rvSeatsIds.isNotEmpty()) {
                        rvSeatsIds = rvSeatsIds.substring(0, rvSeatsIds.length - 1)
                    }
                } else {
                    rvSeatsIds = user?.id ?: ""
                }
                // An empty id string means no seat is checked, so a toast asks for a recipient and
                // nothing is sent.
                if (rvSeatsIds.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // A null gift, or a gift with a null or empty id, is rejected before
                // GiveGiftRequest.
                if (checkedGift?.id.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择礼物")
                    return@setOnClickListener
                }
                // Everything the request needs goes with it: recipients, gift, the quantity view,
                // the balance view and the seat list.
                thread(block = GiveGiftRequest(activity,rvSeatsIds,checkedGift,tvCountGiftTo,tvJewel,user,rvSeatsList,svpGift))
            } else {
                val checkedBagBean =
                    (activity.mFragments[svpGift.currentItem] as BagChildFragment2).getCheckedBag()
                // Recipients are built exactly as in the gift branch above.
                var rvSeatsIds: String = ""
                if (user?.id.isNullOrEmpty()) {
                    rvSeatsList?.filter { bean -> bean.checked }?.forEach { bean ->
                        rvSeatsIds = "$rvSeatsIds${bean.userId},"
                    }
                    if (rvSeatsIds.isNotEmpty()) {
                        rvSeatsIds = rvSeatsIds.substring(0, rvSeatsIds.length - 1)
                    }
                } else {
                    rvSeatsIds = user?.id ?: ""
                }
                if (rvSeatsIds.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                if (checkedBagBean?.id?.isEmpty() == true) {
                    ToastUtils.showShort("请选择礼物")
                    return@setOnClickListener
                }
                // A null bag, or one with a null count, is treated as 0 and rejected here.
                if ((checkedBagBean?.number ?: 0) < 1) {
                    ToastUtils.showShort("请选择礼物")
                    return@setOnClickListener
                }
                // The balance refresh is posted alongside the give request rather than after it,
                // so the shown jewel count may reflect the state before the gift. Errors from the
                // refresh are ignored.
                Net.post(activity.mContext, UrlUtils().getUserJewel, emptyMap(),
                    object : Net.Callback(activity.mContext, false) {
                        override fun onSuccess(data: Any?) {
                            // The untyped response is serialized back to JSON and parsed into
                            // UserJewelBean; a null response leaves tvJewel empty.
                            val userJewelBean = if (data == null) null
                            else JSON.parseObject(JSON.toJSONString(data), UserJewelBean::class.java)
                            tvJewel?.text = userJewelBean?.jewel
                        }

                        override fun onError(apiException: Throwable?) {}
                    })
                // After posting, the bag count is lowered at once without waiting for the reply,
                // by quantity times recipient count. For example, quantity 10 to 3 checked seats
                // calls minusNum(30), and 10 to a single user calls minusNum(10).
                Net.post(activity.mContext, UrlUtils().giveGiftToYou, mapOf(
                    "user_id" to rvSeatsIds,
                    "gift_id" to checkedBagBean?.id,
                    "party_id" to activity.party_id,
                    "number" to tvCountGiftTo.text.toString(),
                    "room_type" to activity.room_type,
                    "is_back" to 1
                ), GiveGiftCallback(user, rvSeatsList, activity, svpGift, tvCountGiftTo, activity.mContext))
                (activity.mFragments[svpGift.currentItem] as BagChildFragment2).minusNum(
                    tvCountGiftTo.text.toString().toInt() * (if (user?.id.isNullOrEmpty()) rvSeatsList?.filter { bean -> bean.checked }?.size!! else 1)
                )
            }
        }
        // Shows or hides the detail panel for the checked bag item and refills its fields on every
        // tap, even when hiding. The current page is assumed to be a BagChildFragment2.
        llToggle.setOnClickListener {
            val bagBean = (activity.mFragments[svpGift.currentItem] as BagChildFragment2).getCheckedBag()
            if (llDlGiftDetail.visibility == View.VISIBLE) {
                llDlGiftDetail.visibility = View.GONE
                viewClick.visibility = View.GONE
                llDlGiftDetail.animation = AnimationUtils.loadAnimation(
                    activity.mContext,
                    R.anim.ps_anim_fade_out
                )
            } else {
                llDlGiftDetail.visibility = View.VISIBLE
                viewClick.visibility = View.VISIBLE
                llDlGiftDetail.animation = AnimationUtils.loadAnimation(
                    activity.mContext,
                    R.anim.ps_anim_up_in
                )
            }
            ImageLoader.loadImage(activity.mContext, ivDlGiftDetail, bagBean?.image ?: "")
            tvDlGiftName.text = bagBean?.name ?: ""
            tvDlGiftPrice.text = bagBean?.value ?: ""
            // A missing count is shown as "0".
            tvDlGiftNumber.text = "数量：" + (bagBean?.number ?: "0")
        }
        // One-key send only shows a toast and makes no request.
        btnOneKey.setOnClickListener {
            ToastUtils.showShort("一键赠送1")
        }
        // viewClick is shown only while the detail panel is open, and it acts as the tap-outside
        // area that closes the panel.
        viewClick.setOnClickListener {
            llDlGiftDetail.visibility = View.GONE
            viewClick.visibility = View.GONE
            llDlGiftDetail.animation = AnimationUtils.loadAnimation(
                activity.mContext,
                R.anim.ps_anim_fade_out
            )
        }
        // Opens the in-app web view on the site info page with the boxexp parameter and a fixed
        // title.
        tvGuide.setOnClickListener {
            activity.startActivity<WebViewActivity>(
                "url" to UrlUtils().getWebsiteInfo + "?params=boxexp",
                "title" to "宝箱玩法说明"
            )
        }
    }
}
