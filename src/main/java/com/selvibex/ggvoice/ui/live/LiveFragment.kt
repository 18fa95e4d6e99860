/*
 * Hosts the live section's tab strip and pager. initAll moves the top bar below the status bar and
 * asks the presenter for the live types. getLiveType then builds a LiveTabAdapter from them, links
 * the tab strip to the pager, and keeps every page alive.
 */
package com.selvibex.ggvoice.ui.live

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_live.*

class LiveFragment : BaseFragment<LiveContract.Present>(),LiveContract.View{

    companion object {

        fun newInstance(bundle: Bundle?): LiveFragment {
            val fragment = LiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMPresenter(): LiveContract.Present {
        return LivePresent().apply { attachView(this@LiveFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_live
    }

    override fun initAll() {
        BarUtils.addMarginTopEqualStatusBarHeight(ll_top)
        mPresenter?.getLiveType()
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getLiveType(data: MutableList<LiveTypeBean>?) {
        val adapter = LiveTabAdapter(childFragmentManager,data)
        svp.adapter = adapter
        sliding_tab.setupWithViewPager(svp)
        // Setting the limit to the page count keeps every tab's fragment in memory once it is
        // created, instead of destroying it when the user moves to distant tabs.
        svp.offscreenPageLimit = adapter.count
        svp.setScroll(false)
    }

    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    var mTitle : MutableList<String> = ArrayList()
    var mFragments : MutableList<Fragment> = ArrayList()

}
