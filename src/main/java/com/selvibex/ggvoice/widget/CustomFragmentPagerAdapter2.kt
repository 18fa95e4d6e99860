/*
 * Pager adapter that serves fragments by array index and gives each page an item ID taken from its
 * title.
 */
package com.selvibex.ggvoice.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter2(var titles: Array<String>?,var mFragments: Array<Fragment>?, var fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter tags and reuses fragments by this ID, so pages with equal titles
        // share an ID; a null title or null array gives 0.
        return (titles?.get(position)?.hashCode() ?: 0).toLong();
    }
}
