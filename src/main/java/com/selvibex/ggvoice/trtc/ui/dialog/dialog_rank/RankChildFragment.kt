/*
 * Shows one rank with three tabs, day, week and month, each backed by its own list. setData can
 * arrive before or after the view exists: it stores the lists and sets loaded, then draws only if
 * the view is up; otherwise processLogic calls show(index). show switches tabs, restyles them and
 * swaps the adapter's data. A row click posts event 202 with that row's user_id through
 * EventBusUtils.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment2
import com.selvibex.ggvoice.util.EventBusUtils
import kotlinx.android.synthetic.main.fragment_rank_child.*

/**
 * One rank of DialoRank (type 1 contribution, 2 charm) with day, week and month lists, which the
 * dialog hands over through setData.
 */
class RankChildFragment : BaseFragment2() {

    var adapter: RankChildAdapter? = null
    var type: Int = 1
    var index = 0
    // Starts as three empty lists so show can index 0 to 2 before setData runs.
    private var lists: Array<MutableList<RankBean.RankListkBean>> = arrayOf(ArrayList(), ArrayList(), ArrayList())
    // While false, an empty list keeps the loading empty view; once true, an empty list swaps in
    // the plain empty layout.
    private var loaded = false

    override fun getLayoutRes(): Int = R.layout.fragment_rank_child

    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no rows and the loading empty view until show hands it a list.
        adapter = RankChildAdapter(ArrayList(), type)
        adapter?.bindToRecyclerView(rv)
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        tv_day.setOnClickListener { show(0) }
        tv_week.setOnClickListener { show(1) }
        tv_month.setOnClickListener { show(2) }
        adapter?.setOnItemClickListener { _, _, position ->
            EventBusUtils.post(EventBusUtils.EventMessage(202, adapter?.getItem(position)?.user_id))
        }
    }

    override fun processLogic() {
        show(index)
    }

    fun setData(day: MutableList<RankBean.RankListkBean?>?, week: MutableList<RankBean.RankListkBean?>?, month: MutableList<RankBean.RankListkBean?>?) {
        // Null lists become empty and null entries are dropped, e.g. a day list [a, null, b] shows
        // as [a, b].
        lists = arrayOf(
                day?.filterNotNull()?.toMutableList() ?: ArrayList(),
                week?.filterNotNull()?.toMutableList() ?: ArrayList(),
                month?.filterNotNull()?.toMutableList() ?: ArrayList())
        loaded = true
        // show reads the synthetic tab views, so drawing is skipped while there is no view.
        if (view != null) {
            show(index)
        }
    }

    /**
     * Shows the list at i (0 day, 1 week, 2 month) and marks its tab.
     */
    private fun show(i: Int) {
        // index is saved so a later setData or processLogic redraws the tab the user last chose.
        index = i
        val tabs = arrayOf<TextView>(tv_day, tv_week, tv_month)
        tabs.forEachIndexed { n, tab ->
            if (n == i) {
                tab.setBackgroundResource(R.drawable.bg_r99_main)
                tab.setTextColor(resources.getColor(R.color.white))
            } else {
                tab.setBackgroundResource(0)
                tab.setTextColor(resources.getColor(R.color.color_text))
            }
        }
        val list = lists[i]
        adapter?.setNewData(list)
        // The empty view changes only after data has arrived; once set to layout_empty it is not
        // put back to the loading view here.
        if (list.isEmpty() && loaded) {
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    companion object {
        fun newInstance(args: Bundle?): RankChildFragment {
            val fragment = RankChildFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
