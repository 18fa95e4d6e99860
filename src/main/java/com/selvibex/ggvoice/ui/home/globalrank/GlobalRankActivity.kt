/*
 * Shows two ranking pages in the svp pager, switched by the tv_rank_charm and tv_rank_wealth tabs.
 * initAll makes the status bar transparent with light mode off and builds the pager, and
 * setListener maps the charm tab to page 0 and the wealth tab to page 1. The page-change listener
 * swaps the highlight between the two tabs.
 */
package com.selvibex.ggvoice.ui.home.globalrank

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.ui.home.globalrank.left.GlobalRankFragment
import com.selvibex.ggvoice.ui.home.globalrank.right.GlobalRankRightParentFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_global_rank.*

/**
 * 排行榜: page 0 the charm list (gifts received), page 1 the wealth list (gifts paid for).
 */
class GlobalRankActivity : BaseActivity2() {

    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_global_rank

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_rank_charm.setOnClickListener { svp.currentItem = 0 }
        tv_rank_wealth.setOnClickListener { svp.currentItem = 1 }
    }

    override fun processLogic() {
    }

    private fun initFragment() {
        mFragments = arrayOf(
                GlobalRankFragment.newInstance(null),
                GlobalRankRightParentFragment.newInstance(null))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not recreate either one.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Page 0 starts selected in the layout, since ViewPager reports no change for it.
            override fun onPageSelected(position: Int) {
                // Any position other than 0 counts as the wealth page, which holds because there
                // are only two pages.
                val selected = if (position == 0) tv_rank_charm else tv_rank_wealth
                val other = if (position == 0) tv_rank_wealth else tv_rank_charm
                selected.setBackgroundResource(R.drawable.bg_r20_ffffff)
                selected.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                // Resource 0 clears the other tab's background, so only one tab looks selected.
                other.setBackgroundResource(0)
                other.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            }
        })
    }
}
