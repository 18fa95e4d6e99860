/*
 * Sets up a two-page order screen under a transparent status bar with light-mode icons. Two tab
 * labels set the page on click. A page change listener repaints the labels so that the chosen one
 * gets a filled background and white text, while the other loses its background. Both child
 * fragments receive their type and status through argument bundles built in initFragment.
 */
package com.selvibex.ggvoice.ui.mine.my_order

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.ui.mine.my_order.my_order_grap.MyOrderGrapChildFragment
import com.selvibex.ggvoice.ui.mine.my_order.my_order_post.MyOrderPostChildFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * 订单中心: page 0 the orders I placed (type 1: pay, cancel, confirm, rate), page 1 the orders
 * placed with me (type 2: grab, reject, complete). Status 0 asks for the orders of every status.
 */
class MyOrderActivity : BaseActivity2() {

    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_my_order

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // The top bar is padded by the status bar height plus 4 pixels. This keeps its content
        // below the status bar, which transparentStatusBar lets the layout draw under.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "订单中心"
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_order_post.setOnClickListener { svp.currentItem = 0 }
        tv_order_grap.setOnClickListener { svp.currentItem = 1 }
    }

    override fun processLogic() {
    }

    private fun initFragment() {
        mFragments = arrayOf(
                MyOrderPostChildFragment.newInstance(Bundle().apply {
                    putInt("type", 1)
                    putInt("status", 0)
                }),
                MyOrderGrapChildFragment.newInstance(Bundle().apply {
                    putInt("type", 2)
                    putInt("status", 0)
                }))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // A limit of 2 covers both pages, so the pager keeps both fragments' views alive instead
        // of recreating one on each switch.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Page 0 starts selected in the layout, since ViewPager reports no change for it.
            override fun onPageSelected(position: Int) {
                // For example, position 1 makes tv_order_grap the selected label and tv_order_post
                // the other one. Background resource 0 then clears the other label's background.
                val selected = if (position == 0) tv_order_post else tv_order_grap
                val other = if (position == 0) tv_order_grap else tv_order_post
                selected.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                selected.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                other.setBackgroundResource(0)
                other.setTextColor(ContextCompat.getColor(mContext, R.color.color_text))
            }
        })
    }
}
