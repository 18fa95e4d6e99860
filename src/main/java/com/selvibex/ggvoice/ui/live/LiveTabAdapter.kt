/*
 * Builds every pager page up front from the category list. Each category gets one
 * LiveChildFragment with its id under type_id, and a leading page gets type_id "0" with all set to
 * 1. Titles and fragments are kept in the same order, so getPageTitle and getItem always point at
 * the same page.
 */
package com.selvibex.ggvoice.ui.live

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LiveTabAdapter(fm: FragmentManager?, mutableList: MutableList<LiveTypeBean>?) :
    FragmentPagerAdapter(fm!!) {
    private val fragments = ArrayList<Fragment>()
    var titles = ArrayList<String>()
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    init {
        // A null list leaves only the leading page, while two categories give three pages.
        if (mutableList != null) {
            for (bean in mutableList) {
                titles.add(bean.name)
                val bundle = Bundle()
                bundle.putString("type_id", bean.id)
                fragments.add(LiveChildFragment.newInstance(bundle))
            }
        }
        // The "hot" tab always comes first and shows all types
        titles.add(0, "热门")
        val bundle = Bundle()
        bundle.putString("type_id", "0")
        bundle.putInt("all", 1)
        fragments.add(0, LiveChildFragment.newInstance(bundle))
    }
}
