/*
 * Hosts three FriendListFragment pages in a ViewPager2 driven by an AdvancedTabLayout, under a
 * transparent status bar. The "type" intent extra picks the opening page and counts from 1. Each
 * fragment instead receives its 0-based tab index under its own "type" bundle key.
 */
package com.selvibex.ggvoice.ui.message.friend

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

import android.os.Bundle

class FriendListActivity : BaseActivity() {

    /**
     * Defaults to 1, the first tab, when the extra is absent.
     */
    private var type: Int = 1


    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        val ll_topbar = findViewById<LinearLayout>(R.id.ll_topbar)
        // Pushes the top bar below the transparent status bar, plus 4 px.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        type = intent?.getIntExtra("type", 1) ?: 1
        findViewById<TextView>(R.id.tv_title).text = "朋友"
        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {

    }


    override fun getLayoutRes(): Int = R.layout.activity_friend_list


    private fun initView() {
        val fragmentList = ArrayList<Fragment>()
        val data = listOf("好友", "关注", "粉丝")
        data.forEachIndexed { index, s ->
            val bundle = Bundle()
            // Index 0, 1 or 2, in the same order as the tab titles.
            bundle.putInt( "type",index)
            fragmentList.add(FriendListFragment.newInstance(bundle))
        }
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.run {
            setViewPager2(this@FriendListActivity.findViewById<ViewPager2>(R.id.view_pager2), this@FriendListActivity, fragmentList, data)
        }

        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.run {
            setViewPage2ScrollListener({}, { _, _, _ -> }, {

            })
        }


        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.run {
            // Passes the page count, 3.
            setViewPager2ItemCacheSize(fragmentList.size)
        }

        findViewById<ViewPager2>(R.id.view_pager2).run {
            // Converts the 1-based type to a page index: type 2 opens index 1.
            currentItem = type -1
        }
    }
}
