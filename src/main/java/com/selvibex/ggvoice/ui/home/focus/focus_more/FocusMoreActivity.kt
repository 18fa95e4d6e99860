/*
 * Hosts three fragments in the svp pager, switched by three tab TextViews. initAll styles the
 * status bar, sets the title, reads the starting index and builds the pager, and setListener wires
 * up the back button and the tabs. A page-change listener restyles the tabs so that only the
 * current page's tab is highlighted.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive.FocusNoliveFragment
import com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living.FocusLivingFragment
import com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection.PartyCollectionFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_focus_more.*

/**
 * Full lists behind the follow previews. The "index" extra picks the first page: 0 followed users
 * live now, 1 followed users not live, 2 collected parties; 0 when absent.
 */
class FocusMoreActivity : BaseActivity2() {

    var index = 0
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    // Lazy so that the synthetic view lookups run only after the layout is set. The array order
    // must match mFragments, since tab i selects page i.
    private val tabs: Array<TextView> by lazy { arrayOf(tv_living, tv_no_live, tv_collection) }

    override fun getLayoutRes(): Int = R.layout.activity_focus_more

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // Pushes the top bar below the now transparent status bar, with 4 extra pixels.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "我的关注"
        // A missing extra gives 0. ViewPager clamps the value when it is applied, so 7 would open
        // the last page.
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Tab i selects page i; the highlight changes through onPageSelected, not here.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { svp.currentItem = i } }
    }

    override fun processLogic() {
    }

    private fun initFragment() {
        mFragments = arrayOf(
                FocusLivingFragment.newInstance(null),
                FocusNoliveFragment.newInstance(null),
                PartyCollectionFragment.newInstance(null))
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // A limit of 3 keeps every page's fragment alive, so switching tabs does not recreate
        // them.
        svp.offscreenPageLimit = 3
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Page 0 starts selected in the layout, since ViewPager reports no change for it.
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { i, tab ->
                    if (i == position) {
                        tab.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tab.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    } else {
                        // Resource 0 clears the background, so only the selected tab keeps the
                        // highlight.
                        tab.setBackgroundResource(0)
                        tab.setTextColor(ContextCompat.getColor(mContext, R.color.color_text))
                    }
                }
            }
        })
        // Set after the listener so that a starting page other than 0 restyles the tabs.
        svp.currentItem = index
    }
}
