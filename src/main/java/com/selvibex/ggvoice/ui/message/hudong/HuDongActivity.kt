/*
 * Shows a two-page interaction-message screen: a ViewPager2 holding one HuDongFragment per tab
 * title, each given a "type" argument. initAll makes the status bar transparent with light mode
 * turned off, pads the top bar below it, sets the title, then builds the pager in initView.
 * setListener wires the back icon and the two tab buttons. Swiping is disabled, so page changes
 * come only from those buttons. The first callback passed to setViewPage2ScrollListener then swaps
 * the button backgrounds to mark the current page.
 */
package com.selvibex.ggvoice.ui.message.hudong

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

class HuDongActivity : BaseActivity() {
    private var type = 1

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is transparent and drawn over the layout, so its height plus 4 pixels of
        // top padding keeps the top bar's content below it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0 ,0)

        // A null intent or a missing extra both give 1.
        type = intent?.getIntExtra("type",1) ?: 1

        findViewById<TextView>(R.id.tv_title).text = "互动消息"

        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // Page indexes 0 and 1 follow the order of titles built in initView.
        findViewById<TextView>(R.id.tv_tabbar1).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(0,true)
        }
        findViewById<TextView>(R.id.tv_tabbar2).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(1,true)
        }
    }

    private fun initView() {
        //必须是FragmentActivity
        val fragments = ArrayList<Fragment>()
        val titles = listOf("评论","获赞")
        // Index 0 gives type 1 and index 1 gives type 2; HuDongFragment loads from HuDongList1Api
        // only when type is 1.
        for ((i,value) in titles.withIndex()){
            val arguments = Bundle()
            arguments.putInt("type",i+1)
            fragments.add(HuDongFragment.newInstance(arguments))
        }
        // The fragments and titles lists are built in the same loop, so they have the same length
        // and order.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(findViewById<ViewPager2>(R.id.view_pager2),this,fragments,titles)
        findViewById<AdvancedTabLayout>(R.id.tab_layout)
            ?.setViewPage2ScrollListener({ i ->
                when(i){
                    // The index-0 branch puts the _y background on the first button and _n on the
                    // second; the index-1 branch does the reverse. Other indexes change nothing.
                    0 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                    }
                    else -> {

                    }
                }
            }
                , { i, v, i1 ->

            }
                , { i ->

            })
        // The cache size follows the fragment count, which is 2 here.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(fragments.size)
        // With user input off, the tab buttons in setListener are the only way to change pages.
        findViewById<ViewPager2>(R.id.view_pager2).isUserInputEnabled = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_message_list
    }

    override fun processLogic() {

    }

}
