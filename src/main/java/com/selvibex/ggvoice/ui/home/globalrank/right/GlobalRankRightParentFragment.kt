/*
 * Shows three ranking child pages in a pager, chosen by three tab text views rather than by
 * swiping. initAll reads the "type" argument and builds the pager. setListener maps each tab to a
 * fixed page index. A page-change listener then restyles the tabs so that only the selected one
 * has the rounded white background and primary text colour. The tab views and the pager come from
 * the fragment_global_rank_left layout that getLayoutRes returns.
 */
package com.selvibex.ggvoice.ui.home.globalrank.right

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_global_rank_left.*

class GlobalRankRightParentFragment : BaseFragment2() {

    private var mTitle: Array<String>? = null
    private var mFragments: Array<Fragment>? = null
    var index = 0

    override fun initAll() {
        // The fallback of 1 applies only when the arguments Bundle itself is null. A Bundle that
        // lacks the "type" key returns 0 from getInt.
        type = arguments?.getInt("type") ?: 1
        initFragment()
    }

    override fun setListener() {
        // Tab-to-page mapping: tv_rank_left2 goes to page 0, tv_rank_left3 to page 1 and
        // tv_rank_left4 to page 2. It has to match the order of mFragments and the cases in
        // onPageSelected.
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

    var type = 1
    private var adapter:CustomFragmentPagerAdapter?=null
    //初始化fragment
    fun initFragment() {
        // Each child gets a type two higher than its page index, so page 0 gets 2, page 1 gets 3
        // and page 2 gets 4.
        var fragment0 = GlobalRankRightFragment.newInstance(Bundle().apply {
            putInt("type", 2)
        })
        var fragment1 = GlobalRankRightFragment.newInstance(Bundle().apply {
            putInt("type", 3)
        })
        var fragment2 = GlobalRankRightFragment.newInstance(Bundle().apply {
            putInt("type", 4)
        })

        mFragments = arrayOf(fragment0, fragment1, fragment2)

        // Pages are built with childFragmentManager so that the child fragments are nested under
        // this fragment.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        //绑定adapter
        svp.adapter = adapter
        //非滑动页数
        svp.offscreenPageLimit = 3
        svp.scroll = false
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tab styling changes only here, when the page changes. Selecting page 1, for example,
            // highlights tv_rank_left3 and clears the other two tabs to no background and white
            // text.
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

    companion object {

        /**
         * The args Bundle is passed on unchanged and may be null. In that case initAll falls back
         * to type 1.
         */
        fun newInstance(args: Bundle?): GlobalRankRightParentFragment {
            val fragment = GlobalRankRightParentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_global_rank_left
    }

    override fun processLogic() {
    }
}
