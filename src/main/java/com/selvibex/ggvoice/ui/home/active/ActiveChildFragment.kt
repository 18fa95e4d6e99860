/*
 * Shows one paged feed of ActiveBean items in a refreshable list, filtered by the "type" argument.
 * Refresh and load-more both ask the presenter for a page. The presenter answers through
 * getDynamicList, onEmpty or onError, and each of these closes the refresh spinners and adjusts
 * the page counter p. processLogic starts the first refresh, so initAll must have built the
 * adapter before any result arrives.
 */
package com.selvibex.ggvoice.ui.home.active

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.active.active_detail.ActiveDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*
import org.jetbrains.anko.support.v4.startActivity

class ActiveChildFragment : BaseFragment<ActiveChildContract.Present>(), ActiveChildContract.View {

    /**
     * Page most recently requested; when it is 1, results replace the list instead of being
     * appended.
     */
    var p = 1
    var type = 1
    var adapter: ActiveChildAdapter? = null
    override fun getMPresenter(): ActiveChildContract.Present {
        return ActiveChildPresent().apply {
            attachView(this@ActiveChildFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus_living
    }

    override fun initAll() {
        // Falls back to 1 when there are no arguments or no "type" key.
        type = arguments?.getInt("type", 1) ?: 1
        rv.layoutManager = LinearLayoutManager(getMContext())
        adapter = ActiveChildAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request is sent, and the empty and error callbacks step
                // it back.
                p += 1
                mPresenter?.getDynamicList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getDynamicList(type, p)
            }
        })

        adapter?.setOnItemClickListener { _, view, position ->
            val bean: ActiveBean? = adapter?.getItem(position)
            // Opens the detail screen, passing the tapped item, which may be null, under the key
            // "bean".
            startActivity<ActiveDetailActivity>("bean" to bean)
        }
        // Child views of an item have no actions yet
        adapter?.setOnItemChildClickListener { _, view, position ->
            adapter?.getItem(position)
            view.id
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context = getMContext()

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Steps p back by one, so the next load-more asks for the same page again.
        p -= 1
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p -= 1
    }

    override fun getDynamicList(mutableList: MutableList<ActiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list, and an empty first page clears it and shows
        // layout_empty. Later pages are appended. An empty later page steps p back, so with p at 3
        // and nothing returned, p drops to 2.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList.isNullOrEmpty()) p--
            else adapter?.addData(mutableList)
        }
    }

    companion object {
        /**
         * The Bundle given here supplies the "type" value that initAll reads.
         */
        fun newInstance(args: Bundle?) =
                ActiveChildFragment().apply {
                    arguments = args
                }
    }
}
