/*
 * Shows a ranking screen made of three GlobalRankChildFragment pages in the svp pager, with three
 * tabs that select them. initAll reads this fragment's own type argument and then builds the
 * pager, and setListener wires tv_rank_left2, 3 and 4 to pages 0, 1 and 2. The tabs are styled in
 * the pager's onPageSelected rather than in the click handlers, so they follow the current page
 * however it changes.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_global_rank_left.*

class GlobalRankFragment : BaseFragment2() {
    var type = 1
    var index = 0
    private var mTitle: Array<String>? = null
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null


    override fun initAll() {
        // Bundle.getInt returns 0 when the key is absent, so the fallback of 1 applies only when
        // no arguments were set.
        type = arguments?.getInt("type") ?: 1

        initFragment()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // Clicks only move the pager; the onPageSelected listener then restyles the tabs.
        tv_rank_left2.setOnClickListener {
            svp.currentItem = 0
        }
        tv_rank_left3.setOnClickListener {
            svp.currentItem = 1
        }
        tv_rank_left4.setOnClickListener {
            svp.currentItem = 2
        }
    }

    fun initFragment() {
        // Each child gets its own Bundle, with types 2, 3 and 4 in page order, so page 0 uses type
        // 2.
        var b = Bundle()
        b.putInt("type", 2)
        var fragment = GlobalRankChildFragment.newInstance(b)

        var b2 = Bundle()
        b2.putInt("type", 3)
        var fragment2 = GlobalRankChildFragment.newInstance(b2)

        var b3 = Bundle()
        b3.putInt("type", 4)
        var fragment3 = GlobalRankChildFragment.newInstance(b3)

        mFragments = arrayOf(fragment, fragment2, fragment3)

        // childFragmentManager nests the pages inside this fragment, so they follow its lifecycle.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)

        svp.adapter = adapter

        // A limit of 3 on a three-page pager keeps every page in memory, so switching tabs does
        // not rebuild them.
        svp.offscreenPageLimit = 3
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Each branch sets all three tabs. The selected tab gets bg_r20_ffffff and
            // colorPrimary, and the others get background 0 and white text, which clears the
            // previous highlight. Adding a page means adding a branch and updating every branch.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {

                        tv_rank_left2.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        tv_rank_left3.setBackgroundResource(0)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left4.setBackgroundResource(0)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                    1 -> {
                        tv_rank_left2.setBackgroundResource(0)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left3.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        tv_rank_left4.setBackgroundResource(0)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                    2 -> {
                        tv_rank_left2.setBackgroundResource(0)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left3.setBackgroundResource(0)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left4.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    }
                }
            }
        })
    }


    override fun getLayoutRes(): Int = R.layout.fragment_global_rank_left

    companion object {
        /**
         * 创建当前Fragment的实例
         *
         * @param args 传递的参数
         * @return 当前Fragment的实例
         */
        fun newInstance(args: Bundle?): GlobalRankFragment {
            // The arguments are attached here so that initAll can read type from them.
            val fragment = GlobalRankFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
