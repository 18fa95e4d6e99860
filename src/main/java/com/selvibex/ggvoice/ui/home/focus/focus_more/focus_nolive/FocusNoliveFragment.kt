/*
 * Shows a paged, pull-to-refresh list of followed users, backed by FocusNolivePresent.
 * processLogic starts an automatic refresh, the refresh and load-more listeners request page p
 * with is_online 0, and the presenter answers through getFollowsLive or onError. The field p is
 * shared by these callbacks: it is advanced before a load-more request and stepped back when a
 * later page brings nothing or fails.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*

class FocusNoliveFragment : BaseFragment<FocusNoliveContract.Present>(), FocusNoliveContract.View {

    var adapter: FocusNoliveAdapter? = null
    // Page most recently requested; it starts at 1 and is reset to 1 on each refresh.
    var p = 1

    companion object {
        fun newInstance(args: Bundle?): FocusNoliveFragment {
            val fragment = FocusNoliveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMPresenter(): FocusNoliveContract.Present {
        val present: FocusNoliveContract.Present = FocusNolivePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus_living
    }

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = FocusNoliveAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request: from page 2 this asks for page 3, and an empty
                // or failed reply moves p back to 2, so the next load-more asks for page 3 again.
                p ++
                mPresenter?.getFollowsLive(0, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getFollowsLive(0, p)
            }

        })
        adapter?.run {
            setOnItemClickListener { _, _, position ->
                val item = adapter?.getItem(position)
                RoomDetailActivity().enterRoomDetail(mContext, item?.party_id?:"", 2, "FocusMoreActivity")
            }
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext;
    }

    override fun getFollowsLive(list: MutableList<FocusNoliveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces the whole list and shows layout_empty when nothing came back; later
        // pages are appended, and an empty later page undoes the increment.
        if (p == 1) {
            if (list.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list.isNullOrEmpty()) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // p is lowered whatever page was asked for; after a refresh it goes from 1 to 0, and the
        // next load-more then asks for page 1.
        p --
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p --
    }
}
