/*
 * Shows gift logs as two swipeable tabs in the activity_wallet2 layout. initAll makes the status
 * bar transparent with light mode off, pads the top bar below it and builds one GiftLogFragment
 * per tab title. setListener ties the close icon to back navigation. The tab layout gets the
 * fragments and the titles in the same order, so the fragment at index i sits under the title at
 * index i.
 */
package com.galnera.application.ui.index4.giftlog

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

class GiftLogActivity : BaseActivity() {


    override fun getLayoutRes(): Int {
        return R.layout.activity_wallet2
    }

    override fun initAll() {

        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        // The extra top padding is the status bar height plus 4 px, so the bar's content is not
        // drawn under the transparent status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
    }

    private fun initView() {
        val fragments = ArrayList<Fragment>()
        // The order here sets the tab order. Received gifts map to type 2 and sent gifts to type
        // 1. Each title needs a matching branch below so that the fragments and titles lists stay
        // the same length.
        val titles = listOf("收礼明细", "送礼明细")
        titles.forEach {
            when {
                it == "收礼明细" -> {
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    fragments.add(GiftLogFragment.newInstance(bundle))
                }

                it == "送礼明细" -> {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    fragments.add(GiftLogFragment.newInstance(bundle))
                }
            }
        }
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(
                findViewById(R.id.view_pager2),
                this,
                fragments,
                titles as MutableList<String>
        )
        // All three listeners only log the page selected, the scroll offsets and the scroll state.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener(
                { position ->
                    Log.w(TAG, "select -> $position")
                },
                { positionOffset, positionOffsetPixels, position ->
                    Log.w(TAG, "sroll : position-> $positionOffset  positionOffset -> $positionOffsetPixels  positionOffsetPixels->$position")
                },
                { state ->
                    Log.w(TAG, "state -> $state")
                }
        )
        // With a cache size equal to the fragment count (2), both pages stay alive when the user
        // switches tabs.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(fragments.size)//设置缓存的大小
    }
}
