/*
 * Builds one ListFragment per live type for a pager, each filtering by that type's id with all and
 * is_recommend set to 0. A leading tab with type_id "0" and both flags set to 1 is then inserted
 * at index 0. titles and fragments are filled in the same order, so index i gives a matching title
 * and page.
 */
package com.selvibex.ggvoice.ui.home.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvibex.ggvoice.ui.live.LiveTypeBean

/**
 * fm must not be null, since the !! throws otherwise.
 */
class ListTabAdapter(
    fm: FragmentManager?,
    mutableList: MutableList<LiveTypeBean>?,
) : FragmentPagerAdapter(fm!!) {
    private val fragments: ArrayList<Fragment> =ArrayList()
    var titles: java.util.ArrayList<String> = java.util.ArrayList()

    init {
        // A null type list still yields one tab, the leading one added below.
        if(mutableList!=null){
            for (liveTypeBean in mutableList){
                titles.add(liveTypeBean.name)
                val bundle = Bundle()
                bundle.putString("type_id",liveTypeBean.id)
                bundle.putInt("all",0)
                bundle.putInt("is_recommend",0)
                fragments.add(ListFragment.newInstance(bundle))
            }
        }
        // Leading tab listing all recommended rooms
        titles.add(0,"热门")
        val bundle = Bundle()
        bundle.putString("type_id","0")
        bundle.putInt("all",1)
        bundle.putInt("is_recommend",1)
        fragments.add(0,ListFragment.newInstance(bundle))

    }
    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
