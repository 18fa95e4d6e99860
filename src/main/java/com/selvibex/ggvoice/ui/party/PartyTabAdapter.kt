/*
 * Builds the fragments and titles for the party pager from the category list. Each category gets
 * one PartyChildFragment keyed by its id, and a "热门" tab with type_id "0" and all set to 1 is
 * inserted at index 0. The fragments and titles lists stay index-aligned, so getItem and
 * getPageTitle return matching entries; with three categories the pager has four pages.
 */
package com.selvibex.ggvoice.ui.party

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PartyTabAdapter(fm: FragmentManager?, mutableList: List<PartyTypeBean>?) : FragmentPagerAdapter(fm!!) {
    private val fragments: ArrayList<Fragment>

     var titles: ArrayList<String?> = ArrayList()

    init {
        fragments = ArrayList()
        if (mutableList != null) {
            for (i in mutableList){
                titles.add(i.name)
                val bundle = Bundle()
                bundle.putString("type_id",i.id)
                val fragment: Fragment =PartyChildFragment.newInstance(bundle)
                fragments.add(fragment)
            }
        }
        titles.add(0,"热门")
        val bundle = Bundle()
        bundle.putString("type_id","0")
        bundle.putInt("all",1)
        val fragment: Fragment =PartyChildFragment.newInstance(bundle)
        fragments.add(0,fragment)
    }

    override fun getItem(i: Int): Fragment {
        return fragments.get(i)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
