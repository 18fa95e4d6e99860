/*
 * Builds a two-tab wallet screen: a balance tab holding a RechargeFragment and an earnings tab
 * holding a DetailedFragment. Both are shown in a ViewPager2 driven by AdvancedTabLayout. initAll
 * makes the status bar transparent, pads the top bar below it, then builds the pages. setListener
 * makes the iv_recharge icon go back.
 */
package com.selvibex.ggvoice.ui.mine.wallet

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.left.DetailedFragment
import com.selvibex.ggvoice.ui.mine.wallet.recharge.RechargeFragment
import com.selvibex.library.base.BaseActivity

class Wallet2Activity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_wallet2
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        findViewById<LinearLayout>(R.id.ll_topbar)
            .setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_recharge)
            .setOnClickListener {
                onBackPressed()
            }
    }

    override fun processLogic() {
    }

    private fun initView() {
        val fragmentList = mutableListOf<Fragment>()
        val titles = listOf("余额", "收益")
        for (item in titles) {
            // Pages are added in the same order as titles, so page i matches tab title i. A title
            // with no branch here would leave the two lists with different lengths.
            when (item) {
                "余额" -> {
                    val bundle = Bundle()
                    // Both fragments get the same type value of 1 in their arguments.
                    bundle.putInt("type", 1)
                    fragmentList.add(RechargeFragment.newInstance(bundle))
                }
                "收益" -> {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    fragmentList.add(DetailedFragment.newInstance(bundle))
                }
            }
        }

        // The tab layout is looked up with ?. each time. If it is missing, none of the pager setup
        // happens and no error is raised.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(
            findViewById(R.id.view_pager2),
            this,
            fragmentList,
            titles
        )

        // These listeners only log page selection, scroll offsets and scroll state to TAG; they
        // change nothing on screen.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener(
            { position: Int -> Log.w(TAG, "select -> $position") },
            { position: Int, positionOffset: Float, positionOffsetPixels: Int ->
                Log.w(TAG, "sroll : position-> $position  positionOffset -> $positionOffset  positionOffsetPixels->$positionOffsetPixels")
            },
            { state: Int -> Log.w(TAG, "state -> $state") })

        // Sets the item cache size to the page count, 2 here, so every page fits in the cache.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.viewPager2ItemCacheSize =
            fragmentList.size
    }
}
