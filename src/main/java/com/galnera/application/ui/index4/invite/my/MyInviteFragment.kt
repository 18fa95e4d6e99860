/*
 * Shows the invite list in a fragment. initAll builds an empty adapter on recyclerView,
 * processLogic triggers an auto-refresh, and the refresh layout's listener sets the page before
 * calling requestList, which ends both animations and swaps in the plain empty view.
 */
package com.galnera.application.ui.index4.invite.my

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_general0.*

class MyInviteFragment : BaseFragment() {
    private var adapter: InviteAdapter? = null
    private var type = 1

    companion object {
        fun newInstance(args: Bundle?): MyInviteFragment {
            return MyInviteFragment().apply { arguments = args }
        }
    }

    override fun initAll() {
        // A missing bundle or "type" key gives 0, replacing the default of 1.
        type = arguments?.getInt("type") ?: 0
        adapter = InviteAdapter(ArrayList(), type)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = adapter
        adapter?.bindToRecyclerView(recyclerView)
        // Inflating the empty view by layout id needs the bound RecyclerView, so this follows
        // bindToRecyclerView.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setPage(1)
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more moves on from the current page, so page 3 becomes 4, while refresh
                // resets it to 1.
                setPage(getPage() + 1)
                requestList()
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    /**
     * 请求列表
     */
    private fun requestList() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        adapter?.setEmptyView(R.layout.layout_empty)
    }

    override fun getLayoutRes() = R.layout.fragment_general0
}
