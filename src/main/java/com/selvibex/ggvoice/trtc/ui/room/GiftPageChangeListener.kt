package com.selvibex.ggvoice.trtc.ui.room

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.viewpager.widget.ViewPager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.ggvoice.widget.ScrollViewPager
import kotlin.jvm.internal.Ref

/**
 * Keeps the gift dialog controls in step with the current svp page. The last page is treated as
 * the bag, and the "宝箱" tab locks the count at 1.
 */
internal class GiftPageChangeListener(
    private val ll_dl_gift_detail: Ref.ObjectRef<LinearLayout>,
    private val view_click: Ref.ObjectRef<View>,
    private val activity: RoomDetailActivity,
    private val svp: Ref.ObjectRef<ScrollViewPager>,
    private val tv_count_gift_to: Ref.ObjectRef<TextView>,
    private val popGiftRight: Ref.ObjectRef<PopGiftRight>,
    private val ll_chest_explain: Ref.ObjectRef<LinearLayout>,
    private val tv_bag: Ref.ObjectRef<TextView>,
    private val ll_gift_detail: Ref.ObjectRef<LinearLayout>,
    private val btn_gift_all_bag: Ref.ObjectRef<Button>,
    private val tv_j: Ref.ObjectRef<TextView>,
    private val tv_recharge: Ref.ObjectRef<TextView>
) : ViewPager.OnPageChangeListener {
    /**
     * Any change in scroll state hides the gift detail panel and its click overlay, so they never
     * stay over a page being swiped.
     */
    override fun onPageScrollStateChanged(state: Int) {
        ll_dl_gift_detail.element.visibility = GONE
        view_click.element.visibility = GONE
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        // This runs on every scroll frame and checks svp's currentItem rather than position, so
        // the lock follows whichever page is current at that moment. On "宝箱", the count is reset
        // to "1" and disabled, the count picker popup is dismissed, and the chest explanation is
        // shown.
        if ((activity.mTitle.get(
                svp.element.currentItem
            ) == "宝箱")
        ) {
            tv_count_gift_to.element.text = "1"
            tv_count_gift_to.element.isClickable = false
            tv_count_gift_to.element.isEnabled = false
            popGiftRight.element?.dismiss()
            ll_chest_explain.element.visibility = VISIBLE
        } else {
            tv_count_gift_to.element.isClickable = true
            tv_count_gift_to.element.isEnabled = true
            ll_chest_explain.element.visibility = GONE
        }

    }

    override fun onPageSelected(position: Int) {
        // Assumes the bag is the final entry in mFragments. On that page the bag label turns
        // white, bag details and the give-all button appear, and tv_j and the recharge entry are
        // hidden.
        if (position == activity.mFragments.size - 1) {
            tv_bag.element.setTextColor(activity.resources.getColor(R.color.white))
            ll_gift_detail.element.visibility = VISIBLE
            btn_gift_all_bag.element.visibility = VISIBLE
            tv_j.element.visibility = GONE
            tv_recharge.element.visibility = GONE
        } else {
            tv_bag.element.setTextColor(activity.resources.getColor(R.color.color_99))
            ll_gift_detail.element.visibility = GONE
            btn_gift_all_bag.element.visibility = GONE
            tv_j.element.visibility = VISIBLE
            tv_recharge.element.visibility = VISIBLE
        }

        // Repeats the chest check from onPageScrolled, so the count lock is also applied when a
        // page is selected, not only while it scrolls.
        if ((activity.mTitle.get(
                svp.element.currentItem
            ) == "宝箱")
        ) {
            tv_count_gift_to.element.text = "1"
            tv_count_gift_to.element.isClickable = false
            tv_count_gift_to.element.isEnabled = false
            popGiftRight.element?.dismiss()
            ll_chest_explain.element.visibility = VISIBLE
        } else {
            tv_count_gift_to.element.isClickable = true
            tv_count_gift_to.element.isEnabled = true
            ll_chest_explain.element.visibility = GONE
        }
    }
}
