/*
 * Shows the user's follow list and fan list as two pages of one pager, each a
 * MyFriendChildFragment told which list it is by a "type" argument (1 on page 0, 2 on page 1).
 * initAll sets the title, reads the start page from the intent and calls initFragment, which
 * builds the fragments, the adapter and a page listener that restyles the two header tabs. The
 * tabs switch pages by setting the pager's current item.
 */
package com.selvibex.ggvoice.ui.mine.my_friend

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_friend.*

//我的好友
class MyFriendActivity : BaseActivity2() {

    private var mFragments: Array<Fragment>? = null
    private var mTitle: Array<String>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    // Start page from the "index" extra, default 0; 0 opens the follow page and 1 opens the fan
    // page.
    var index = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_friend
    }

    override fun initAll() {
        tv_title.text = "好友"
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        // Page numbers follow the order of mFragments: 0 is the type 1 list and 1 is the type 2
        // list.
        tv_focus.setOnClickListener { svp.currentItem = 0 }

        tv_fans.setOnClickListener { svp.currentItem = 1 }
    }

    override fun processLogic() {

    }

    fun initFragment() {
        mTitle = arrayOf("关注", "粉丝")

        var focus = MyFriendChildFragment.newInstance(Bundle().apply { putInt("type", 1) })
        var fans = MyFriendChildFragment.newInstance(Bundle().apply { putInt("type", 2) })
        mFragments = arrayOf(focus, fans)

        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // Two pages plus a limit of 2 keeps both fragments alive, so switching back does not
        // rebuild a list.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The selected tab gets the gradient background and white text, and the other tab
            // loses its background (resource 0) and gets the normal text colour.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv_focus.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_focus.setTextColor(resources.getColor(R.color.white))

                        tv_fans.setBackgroundResource(0)
                        tv_fans.setTextColor(resources.getColor(R.color.color_text))
                    }
                    1 -> {
                        tv_fans.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_fans.setTextColor(resources.getColor(R.color.white))

                        tv_focus.setBackgroundResource(0)
                        tv_focus.setTextColor(resources.getColor(R.color.color_text))
                    }
                }
            }
        })

        // The listener is registered first so that a nonzero start index also restyles the tabs.
        svp.currentItem = index
    }
}
