/*
 * Shows the earnings detail screen as a two-page pager, with tv_focus and tv_fans acting as tabs
 * that switch between an earnings-records fragment and a withdrawal-records fragment. initAll
 * reads the starting page from the intent and then calls initFragment. initFragment builds the
 * pager adapter, registers a page-change listener and finally selects the starting page. The tab
 * clicks only change the pager's current item. All tab highlighting is done in the onPageSelected
 * listener, so page state and tab styling stay in step whichever way the page changes.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.left.DetailedFragment
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right.DetailedRightFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_benifit_detailed.*

/**
 * 收益明细
 */
class DetailedActivity : BaseActivity2() {
    // Starting page for the pager, taken from the "index" intent extra: 0 opens earnings records
    // and 1 opens withdrawal records.
    var index = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_benifit_detailed
    }

    override fun initAll() {
        tv_title.text = "收益明细"
        // Defaults to 0 when the extra is missing, and it must be set before initFragment, which
        // ends by selecting this page.
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        //收益记录
        tv_focus.setOnClickListener {
            // Only moves the pager; the tab's look is updated by onPageSelected.
            svp.setCurrentItem(0)
        }
        //提现记录
        tv_fans.setOnClickListener {
            svp.setCurrentItem(1)
        }

    }

    private var mTitle: Array<String>? = null
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    fun initFragment() {
        // The titles are only used here for their count, which sets the offscreen page limit.
        mTitle = arrayOf("收益记录", "提现记录")

        // Array order fixes the page indexes (0 is DetailedFragment, 1 is DetailedRightFragment),
        // and these must match the tab click handlers and the onPageSelected branches.
        mFragments = arrayOf(
                DetailedFragment.newInstance(null),
                DetailedRightFragment.newInstance(null))
        adapter = CustomFragmentPagerAdapter(mFragments!!, supportFragmentManager)
        svp.setAdapter(adapter)
        // With two titles the limit is 2, so both fragments stay alive when switching pages and do
        // not reload their lists.
        svp.setOffscreenPageLimit(mTitle!!.size)
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Gives the selected tab the gradient background and white text, and clears the other
            // tab's background with resource 0 and resets its text color; positions other than 0
            // and 1 leave both tabs unchanged.
            override fun onPageSelected(p0: Int) {
                when (p0) {
                    0 -> {
                        // 收益记录
                        tv_focus.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_focus.setTextColor(resources.getColor(R.color.white))
                        tv_fans.setBackgroundResource(0)
                        tv_fans.setTextColor(resources.getColor(R.color.color_text))
                    }
                    1 -> {
                        // 提现记录
                        tv_fans.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_fans.setTextColor(resources.getColor(R.color.white))
                        tv_focus.setBackgroundResource(0)
                        tv_focus.setTextColor(resources.getColor(R.color.color_text))
                    }
                }
            }
        })
        // Called after the listener is attached, so that starting on page 1 from the intent also
        // restyles the tabs.
        svp.setCurrentItem(index)
    }

}
