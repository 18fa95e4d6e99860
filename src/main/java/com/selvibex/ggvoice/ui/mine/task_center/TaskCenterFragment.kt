/*
 * Builds a tabbed pager of three TaskCenterChildFragment pages, one for each title, and links the
 * pager to a tab strip. initAll creates the pages and sets the adapter before calling
 * setViewPager, which needs an adapter to draw its tabs. The other two lifecycle hooks do nothing.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_task_center.*

/**
 * 任务中心: one TaskCenterChildFragment per task kind, its type sent as type_id (1 newcomer,
 * 2 daily, 3 growth).
 */
class TaskCenterFragment : BaseFragment2() {

    companion object {
        /**
         * The arguments are attached exactly as given, including null.
         */
        fun newInstance(args: Bundle?): TaskCenterFragment {
            val fragment = TaskCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: CustomFragmentPagerAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_task_center

    override fun initAll() {
        val mTitle = arrayOf("新手任务", "每日任务", "成长任务")
        // The Bundle key is "type" and holds index plus one, so tabs 0, 1 and 2 send 1, 2 and 3.
        val mFragments = Array<Fragment>(mTitle.size) { i ->
            TaskCenterChildFragment.newInstance(Bundle().apply {
                putInt("type", i + 1)
            })
        }
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.adapter = adapter
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        svp.offscreenPageLimit = mFragments.size
        stl.setViewPager(svp, mTitle)
        stl.currentTab = 0
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
