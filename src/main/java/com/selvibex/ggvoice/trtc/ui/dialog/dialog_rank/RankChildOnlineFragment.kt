/*
 * Shows the online members of one party in a paged list drawn by RankChildOnlineAdapter, using the
 * same layout as RankChildFragment2. The party_id and type come from the arguments. Refresh and
 * load-more ask the attached RankChildPresent for page p of that party through getListOline, and
 * the fragment requests the first page directly when it starts. The getListOline callback replaces
 * the rows on page 1 and appends them on later pages. Tapping a row posts event 202 with the row's
 * id.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.RankBean.RankListkBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.view.*

import java.util.ArrayList

class RankChildOnlineFragment : BaseFragment<RankChildContract.Present>(), RankChildContract.View {

    var adapter: RankChildOnlineAdapter? = null

    var type: Int = 1
    var p = 1
    /**
     * Party whose members are listed. It is an empty string when the arguments or the "party_id"
     * key are missing.
     */
    var party_id: String = ""


    override fun getMPresenter(): RankChildContract.Present {
        val present = RankChildPresent()
        present.attachView(this)
        return present

    }

    override fun initAll() {
        type = if (arguments == null) {
            1
        } else {
            arguments!!.getInt("type")
        }
        party_id = if (arguments == null) {
            ""
        } else {
            arguments!!.getString("party_id") ?: ""
        }

        view!!.rv.layoutManager = LinearLayoutManager(mContext)
        adapter = RankChildOnlineAdapter(ArrayList(), type)
        adapter?.bindToRecyclerView(view?.rv)

    }

    override fun setListener() {
        view?.srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getListOline(party_id, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getListOline(party_id, p)
            }

        })

        adapter?.setOnItemClickListener { adapter1, view, position ->
            EventBusUtils.post(EventBusUtils.EventMessage(202, adapter?.getItem(position)?.id))
        }
    }

    /**
     * Requests page p straight from the presenter instead of triggering the refresh layout.
     */
    override fun processLogic() {
        mPresenter?.getListOline(party_id, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        p--
    }

    override fun getListOline(mutableList: MutableList<RankListkBean>?) {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        // Page 1 replaces the whole list, and an empty first page shows layout_empty. Later pages
        // are appended, and an empty later page steps p back, so a load-more from p 2 to 3 that
        // returns nothing leaves p at 2 for the next try.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }


    fun setData(rankList: MutableList<RankBean.RankListkBean>) {
        adapter?.setNewData(rankList)
    }


    override fun getList(mutableList: MutableList<RankListkBean>?) {

    }


    companion object {
        fun newInstance(args: Bundle?) =
                RankChildOnlineFragment().apply {
                    arguments = args
                }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_rank_child2
    }


}
