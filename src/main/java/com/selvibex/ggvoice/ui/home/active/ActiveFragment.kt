/*
 * Hosts two ActiveChildFragment pages, type 1 and type 2, in a pager that the tv0 and tv1 tabs
 * switch between. Selecting a page restyles both tabs, so the current one gets the highlighted
 * background and white text. HomePresent is attached as the presenter, but every HomeContract.View
 * callback here has an empty body.
 */
package com.selvibex.ggvoice.ui.home.active

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galnera.application.ui.index1.api.BannerApi
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.HomeContract
import com.selvibex.ggvoice.ui.home.HomePresent
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean
import com.selvibex.ggvoice.ui.live.LiveTypeBean
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_active.*

class ActiveFragment : BaseFragment<HomeContract.Present>(), HomeContract.View {

    // Created in initFragment over mFragments, in the same order as mTitle.
    private var adapter: CustomFragmentPagerAdapter? = null
    private var mFragments: Array<Fragment>? = null
    // Labels that match mFragments by index.
    private var mTitle: Array<String>? = null

    override fun getMPresenter(): HomeContract.Present {
        return HomePresent().apply {
            attachView(this@ActiveFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_active
    }

    override fun initAll() {
        initFragment()
    }

    override fun setListener() {
        // Each tap sets currentItem directly, and the styling then changes in onPageSelected.
        tv0.setOnClickListener {
            svp.currentItem = 0
        }

        tv1.setOnClickListener {
            svp.currentItem = 1
        }
    }

    override fun processLogic() {
    }

    override fun getContext(): Context = getMContext()

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getBanner(mutableList: MutableList<BannerApi.Bean>?) {

    }

    override fun getLiveType(mutableList: MutableList<LiveTypeBean>?) {

    }

    override fun getSkillList(mutableList: MutableList<RecommendSkillBean>?) {

    }
    fun initFragment() {
        mTitle = arrayOf("推荐", "关注")
        // Each "type" value reaches ActiveChildFragment.initAll and then goes into every list
        // request made by that page.
        mFragments = arrayOf(ActiveChildFragment.newInstance(Bundle().apply { putInt("type", 1) }),
                ActiveChildFragment.newInstance(Bundle().apply { putInt("type", 2) })
        )
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.adapter = adapter
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild a page or lose
        // its loaded list and page counter.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only positions 0 and 1 exist. Each branch gives the selected tab bg_r99_main_stroke
            // with white text and the other tab bg_r99_ee_f9 with color_66. Until the first
            // selection event, the tabs keep whatever styling the layout gives them.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv0.setBackgroundResource(R.drawable.bg_r99_main_stroke)
                        tv0.setTextColor(resources.getColor(R.color.white))
                        tv1.setBackgroundResource(R.drawable.bg_r99_ee_f9)
                        tv1.setTextColor(resources.getColor(R.color.color_66))
                    }
                    1 -> {
                        tv0.setBackgroundResource(R.drawable.bg_r99_ee_f9)
                        tv0.setTextColor(resources.getColor(R.color.color_66))
                        tv1.setBackgroundResource(R.drawable.bg_r99_main_stroke)
                        tv1.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

        })
    }


    companion object {
        /**
         * Stores args as the arguments, although this fragment reads none of them itself.
         */
        fun newInstance(args: Bundle?) =
                ActiveFragment().apply {
                    arguments = args
                }
    }
}
