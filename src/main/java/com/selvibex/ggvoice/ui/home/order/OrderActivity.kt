/*
 * Builds the companion-by-skill screen. The intent's skill list becomes both the OrderFragment
 * pages and the tab titles, built in the same order. Gender taps only restyle the three tabs and
 * post the choice, and this screen keeps no gender state of its own.
 */
package com.selvibex.ggvoice.ui.home.order

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_order.*

/**
 * Companions by skill: one OrderFragment per skill of the "been" extra (the skill list of the
 * home page), opened at the skill of position "index". The gender row filters every page
 * through event 1003: -1 all, 1 male, 0 female.
 */
class OrderActivity : BaseActivity2() {

    // Empty until initAll reads the intent; the pages, the titles and the page limit are all sized
    // from this list.
    private var skills: List<RecommendSkillBean> = listOf()
    // Position of the skill to open first, set from the intent in initAll.
    var index = 0
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    // Lazy, so the synthetic views are looked up on first use after the layout is set, not while
    // the activity is being constructed.
    private val genderTabs: Map<Int, TextView> by lazy {
        mapOf(-1 to tv_gender_all, 1 to tv_gender_male, 0 to tv_gender_female)
    }

    override fun getLayoutRes(): Int = R.layout.activity_order

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // The status bar is transparent, so the top bar is padded down by the status bar's height
        // plus 4 px to stay below it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "陪玩"
        // as? checks only that the extra is a List. A missing or non-list extra gives an empty
        // list, but the element types are not checked at run time.
        @Suppress("UNCHECKED_CAST")
        skills = (intent.getSerializableExtra("been") as? List<RecommendSkillBean>) ?: listOf()
        // Defaults to 0, the first skill.
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        genderTabs.forEach { (gender, tab) ->
            tab.setOnClickListener { selectGender(gender) }
        }
    }

    override fun processLogic() {
    }

    private fun initFragment() {
        mFragments = skills.map {
            // Each page receives its skill id as the string argument skill_id, with "" for a null
            // id. For example, skills with ids "3" and "7" give two pages with skill_id "3" and
            // "7".
            OrderFragment.newInstance(Bundle().apply { putString("skill_id", it.id?.toString() ?: "") })
        }.toTypedArray()
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // Keeps every skill page loaded so that switching tabs does not rebuild a page. With no
        // skills, the limit is still 1.
        svp.offscreenPageLimit = skills.size.coerceAtLeast(1)
        svp.setScroll(false)
        // Titles come from the same list as the fragments, so their count and order match; a null
        // name shows as an empty title.
        sliding_tab.setViewPager(svp, skills.map { it.name ?: "" }.toTypedArray())
        // An index outside the list, such as 5 with three skills or -1, leaves the strip on its
        // first tab.
        if (index in skills.indices) sliding_tab.currentTab = index
    }

    // Tapping male passes gender 1. The male tab gets the bg_r99_8f68dd_6b7ddb background and
    // white text, the other two lose their background (resource 0) and take color_text, and then
    // (1003, 1) is posted. Tapping the tab that is already selected posts again.
    private fun selectGender(gender: Int) {
        genderTabs.forEach { (g, tab) ->
            tab.setBackgroundResource(if (g == gender) R.drawable.bg_r99_8f68dd_6b7ddb else 0)
            tab.setTextColor(ContextCompat.getColor(mContext, if (g == gender) R.color.white else R.color.color_text))
        }
        EventBusUtils.post(EventBusUtils.EventMessage(1003, gender))
    }
}
