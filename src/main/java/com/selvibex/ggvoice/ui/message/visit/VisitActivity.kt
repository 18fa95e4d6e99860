/*
 * Shows a single list screen that reads "type" and "title" from the launching intent, hides the
 * tab row and hosts VisitFragment pages in a ViewPager2 through AdvancedTabLayout. initAll reads
 * the intent before calling initView, because each fragment's bundle copies type. The tab-bar text
 * views switch pages, and the page-change callback swaps their backgrounds to mark the selected
 * one.
 */
package com.selvibex.ggvoice.ui.message.visit

import android.view.View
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

class VisitActivity : BaseActivity() {
    private var type:Int=1
    private var title:String=""
    override fun getLayoutRes(): Int = R.layout.activity_message_list
    override fun processLogic() {}
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this,false)
        // Top padding is the status bar height plus 4, so the top bar sits below the transparent
        // status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<LinearLayout>(R.id.ll_tab).visibility=View.GONE
        // Falls back to 1 when the intent is null or carries no "type" extra.
        type=intent?.getIntExtra("type",1)?:1
        title=intent?.getStringExtra("title")?:""
        findViewById<TextView>(R.id.tv_title).text=title
        // Runs after type is assigned, so every fragment built there receives the intent's type.
        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // User swipes are turned off in initView, so these clicks are the only way to change page,
        // with a smooth scroll.
        findViewById<TextView>(R.id.tv_tabbar1).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(0,true)
        }
        findViewById<TextView>(R.id.tv_tabbar2).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(1,true)
        }
    }

    /**
     * One fragment is built per entry in listOf, and listOf has one entry, so one VisitFragment is
     * created. The same list serves as the tab titles.
     */
    private fun initView() {
        val fragments: MutableList<Fragment> = ArrayList()
        val listOf =listOf("")
        listOf.forEach {
            val bundle = Bundle()
            bundle.putInt("type",type)
            fragments.add(VisitFragment.newInstance(bundle))
        }
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(findViewById<ViewPager2>(R.id.view_pager2),this, fragments, listOf)
        // Position 0 or 1 sets one tab's background to _y and the other's to _n. Other positions
        // change nothing, and the remaining two callbacks do nothing.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener(
            {position->
           when(position){
               0->{
                   findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                   findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
               }
               1->{
                   findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                   findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
               }
           }},
            { _, _, _ -> }, { _ -> })
        // The cache size equals the fragment count, so every page stays alive offscreen.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(fragments.size)
        findViewById<ViewPager2>(R.id.view_pager2).isUserInputEnabled=false
    }
}
