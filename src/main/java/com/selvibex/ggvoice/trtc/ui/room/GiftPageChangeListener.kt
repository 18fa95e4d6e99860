/*
 * Keeps the gift dialog's controls in step with the ScrollViewPager of gift pages. Any scroll
 * state change hides the gift detail popup and the click overlay. While scrolling and on
 * selection, a page titled "宝箱" locks the count field at 1, dismisses the PopGiftRight popup and
 * shows the chest explanation; other pages unlock the count and hide it. Selecting the last
 * fragment page switches to the bag layout: tv_bag turns white, the gift detail and the all-bag
 * button show, and tv_j and recharge hide.
 */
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

internal class GiftPageChangeListener(
    private val ll_dl_gift_detail: LinearLayout,
    private val view_click: View,
    private val activity: RoomDetailActivity,
    private val svp: ScrollViewPager,
    private val tv_count_gift_to: TextView,
    private val popGiftRight: PopGiftRight?,
    private val ll_chest_explain: View,
    private val tv_bag: TextView,
    private val ll_gift_detail: LinearLayout,
    private val btn_gift_all_bag: Button,
    private val tv_j: TextView,
    private val tv_recharge: TextView
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        ll_dl_gift_detail.visibility = GONE
        view_click.visibility = GONE
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        // This goes by svp.currentItem rather than the position argument, so during a drag the
        // rule follows the page the pager currently reports, and it is reapplied on every scroll
        // callback.
        if ((activity.mTitle.get(
                svp.currentItem
            ) == "宝箱")
        ) {
            // GiveGiftRequest sends this text as "number", so chest sends go out with a count of
            // 1.
            tv_count_gift_to.text = "1"
            tv_count_gift_to.isClickable = false
            tv_count_gift_to.isEnabled = false
            popGiftRight?.dismiss()
            ll_chest_explain.visibility = VISIBLE
        } else {
            tv_count_gift_to.isClickable = true
            tv_count_gift_to.isEnabled = true
            ll_chest_explain.visibility = GONE
        }

    }

    override fun onPageSelected(position: Int) {
        // The last entry of mFragments counts as the bag page; for example, with 4 fragments only
        // position 3 shows the bag controls.
        if (position == activity.mFragments.size - 1) {
            tv_bag.setTextColor(activity.resources.getColor(R.color.white))
            ll_gift_detail.visibility = VISIBLE
            btn_gift_all_bag.visibility = VISIBLE
            tv_j.visibility = GONE
            tv_recharge.visibility = GONE
        } else {
            tv_bag.setTextColor(activity.resources.getColor(R.color.color_99))
            ll_gift_detail.visibility = GONE
            btn_gift_all_bag.visibility = GONE
            tv_j.visibility = VISIBLE
            tv_recharge.visibility = VISIBLE
        }

        if ((activity.mTitle.get(
                svp.currentItem
            ) == "宝箱")
        ) {
            tv_count_gift_to.text = "1"
            tv_count_gift_to.isClickable = false
            tv_count_gift_to.isEnabled = false
            popGiftRight?.dismiss()
            ll_chest_explain.visibility = VISIBLE
        } else {
            tv_count_gift_to.isClickable = true
            tv_count_gift_to.isEnabled = true
            ll_chest_explain.visibility = GONE
        }
    }
}
