/*
 * Shows the noble levels as a tabbed pager with one page per level. initAll asks the presenter for
 * the level list. When the list arrives through getNobleLevelList, the activity builds a child
 * fragment for each level, passing that level's id and its position. It then binds the pager to
 * the tab strip, turns off swiping and refreshes each page when it is selected. The other view
 * callbacks do nothing in this screen.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_guizu.*

class MyGuizuActivity : BaseActivity<MyGuizuContract.Present>(), MyGuizuContract.View {
    // mFragments and mTitle are parallel: position i holds the page and the tab title for the i-th
    // level, so one page position indexes both.
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mTitle: MutableList<String> = ArrayList()

    override fun getLayoutRes() = R.layout.activity_my_guizu

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Because the status bar is transparent, the top bar is padded down by the status-bar
        // height plus 4 so it sits below it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "贵族特权"
        // The result comes back through the getNobleLevelList callback, which builds the pages.
        mPresenter?.getNobleLevelList()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {

    }

    override fun getMPresenter(): MyGuizuContract.Present {
        val present = MyGuizuPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getUserInfo(loginUserBean: MyUserBean?) {
    }

    // A null list adds no entries, and the pager is still set up. A list of three levels gives
    // pages with index 0, 1 and 2, which each child compares against the user's one-based noble
    // level.
    override fun getNobleLevelList(mutableList: MutableList<GuizuBean>?) {
        mutableList?.forEachIndexed { index, guizuBean ->
            mTitle.add(guizuBean.name)
            val bundle = Bundle()
            // These keys must match the ones the child fragment reads in initAll.
            bundle.putString("level_id", guizuBean.id)
            bundle.putInt("index", index)
            mFragments.add(MyGuizuChildFragment.newInstance(bundle))
        }
        adapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), supportFragmentManager)
        svp.adapter = adapter
        stl.setViewPager(svp, mTitle.toTypedArray<String>())
        svp.setOffscreenPageLimit(0);
        svp.setScroll(false);
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The cast holds because this method is the only place that adds to mFragments, and it
            // adds only MyGuizuChildFragment instances.
            override fun onPageSelected(position: Int) {
                (mFragments[position] as MyGuizuChildFragment).refresh()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        stl.currentTab = 0
    }

    override fun getNobleLevelPrivilegeInfo(mutableList: MutableList<GuizuChildBean>?) {

    }

    override fun getNobleLogInfo(money: String?) {
    }

    override fun beNoble() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    private var adapter: CustomFragmentPagerAdapter? = null

}
