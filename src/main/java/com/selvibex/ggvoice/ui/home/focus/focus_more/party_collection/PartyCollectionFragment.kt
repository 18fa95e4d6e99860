/*
 * Shows a paged, pull-to-refresh list of PartyCollectionBean rows. processLogic triggers
 * autoRefresh, whose onRefresh sets the page counter p to 1 and asks the presenter for that page,
 * while onLoadMore increments p before asking. Results come back through cellectionPartyList,
 * which replaces the data for page 1 and appends it otherwise, and onEmpty and onError step p
 * back. Tapping a row opens the room detail screen for that party's id.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

class PartyCollectionFragment : BaseFragment<PartyCollectionContract.Present>(),PartyCollectionContract.View {
    override fun getMPresenter(): PartyCollectionContract.Present {
        return PartyCollectionPresent().apply {
            attachView(this@PartyCollectionFragment)
        }
    }

    var adapter:PartyCollectionAdapter ?= null
    override fun initAll() {
        // The click listener in setListener is attached through adapter, so it takes effect only
        // if this has already run; the !! throws if the layout has no R.id.rv.
        view?.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = LinearLayoutManager(mContext)
        adapter = PartyCollectionAdapter(ArrayList())
        adapter?.bindToRecyclerView(view?.findViewById(R.id.rv))
    }

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object:
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.cellectionPartyList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.cellectionPartyList(p)
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            val activity = RoomDetailActivity()
            // A missing bean or id opens room "0".
            activity.enterRoomDetail(mContext, bean?.id ?: "0", 1, "FocusMoreActivity")
        }
    }

    override fun processLogic() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus_living
    }

    companion object {
        fun newInstance(args: Bundle?): PartyCollectionFragment {
            return PartyCollectionFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The page last requested; it changes before the request is sent, so an empty or failed page
     * has to move it back.
     */
    var p = 1
    override fun cellectionPartyList(mutableList: MutableList<PartyCollectionBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // For example, a refresh sets p to 1, and an empty reply clears the list and shows
        // layout_empty; a load-more with p at 3 that returns nothing drops p back to 2, so the
        // next load-more asks for page 3 again.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList.isNullOrEmpty()) {
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // p drops by one whatever its value, so after a refresh it becomes 0 and the next
        // load-more requests page 1 again.
        p--
    }

    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }
}
