/*
 * Hosts two VoiceFansListChildFragment pages in a ViewPager: page 0 gets type 1 and page 1 gets
 * type 2. Two header tabs select the pages directly, and a page-change listener moves the stroked
 * background to the selected tab. initAll reads the starting page from the "index" intent extra
 * before initFragment builds the pager, so that value is ready when the pager's current item is
 * set.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_voice_fans_list.*

class VoiceFansListActivity : BaseActivity2() {
    var index = 0
    override fun getLayoutRes(): Int = R.layout.activity_voice_fans_list

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this,false)
        // The status bar is made transparent just above, so the top bar is padded down by the
        // bar's height plus 4 to keep its content clear of it.
        ll_topbar.setPadding(0,BarUtils.getStatusBarHeight()+4,0,0)
        tv_title.text = "喜欢记录"
        // If the extra is missing, the first page is used.
        index = (intent.getIntExtra("index",0))
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // tv_focus selects page 0, the type 1 list, and tv_fans selects page 1, the type 2 list.
        tv_focus.setOnClickListener { svp.currentItem = 0 }
        tv_fans.setOnClickListener { svp.currentItem = 1 }
    }

    override fun processLogic() {
    }


    private var mTitle: Array<String>? = null
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    //分类fragment
    fun initFragment() {
        mTitle = arrayOf("喜欢我的", "我喜欢的")
        val bundle1 = Bundle()
        bundle1.putInt("type", 1)
        val fragment1 = VoiceFansListChildFragment.newInstance(bundle1)

        val bundle2 = Bundle()
        bundle2.putInt("type", 2)
        val fragment2 = VoiceFansListChildFragment.newInstance(bundle2)
        mFragments = arrayOf(fragment1,fragment2)
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // A limit of 2 covers both pages, so neither fragment is torn down when the other page is
        // shown.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Both branches set white text. Only the stroked background moves, and the other tab's
            // background is cleared with resource 0.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        tv_focus.setBackgroundResource(R.drawable.bg_r99_main_stroke)
                        tv_focus.setTextColor(resources.getColor(R.color.white))
                        tv_fans.setBackgroundResource(0)
                        tv_fans.setTextColor(resources.getColor(R.color.white))
                    }
                    1->{
                        tv_fans.setBackgroundResource(R.drawable.bg_r99_main_stroke)
                        tv_fans.setTextColor(resources.getColor(R.color.white))
                        tv_focus.setBackgroundResource(0)
                        tv_focus.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // This is set after the listener is added, so a starting index of 1 fires onPageSelected
        // and styles the tabs. An index of 0 is already the current item, so no callback fires and
        // the layout's initial tab styling stays. Out-of-range values are clamped by ViewPager to
        // the valid page range.
        svp.currentItem = index

    }

}
