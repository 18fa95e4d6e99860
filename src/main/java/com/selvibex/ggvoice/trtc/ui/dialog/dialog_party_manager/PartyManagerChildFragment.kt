/*
 * Shows one tab of party-manager members in a list that can be refreshed and paged, and lets the
 * user remove a member. Refresh and load-more call the presenter's getList with the current page
 * p. The answer arrives in getList, or in onError, which rolls p back. A remove tap sends
 * partyManageSetDel, and the row is dropped only when the presenter reports success through
 * partyManageSetDel here, which also posts an event bus message. type selects both the server list
 * (item) and the event code.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.*

class PartyManagerChildFragment : BaseFragment<PartyManagerChildContract.Present>(), PartyManagerChildContract.View {
    var adapter: PartyManagerChildAdapter? = null

    // type, party_id and room_type come from the fragment arguments in initAll and are sent with
    // every request. p is the page number and is 1 after a refresh.
    var type: Int = 0
    var p:Int = 1
    var party_id: String = ""
    var room_type: Int = 1
    override fun getMPresenter(): PartyManagerChildContract.Present {
        val presenter = PartyManagerChildPresent()
        presenter.attachView(this)
        return presenter
    }


    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so room_type falls back to 1 only when there
        // are no arguments at all. A bundle without room_type gives 0.
        type = (arguments?.getInt("type") ?: 0)
        party_id = (arguments?.getString("party_id") ?: "")
        room_type = (arguments?.getInt("room_type") ?: 1)
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = PartyManagerChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(p0: RefreshLayout) {
                // p is raised before the request is sent. onError, onEmpty or an empty page lowers
                // it again, so a failed load-more asks for the same page next time.
                p++
                mPresenter?.getList(party_id, type, p, room_type)
            }

            override fun onRefresh(p0: RefreshLayout) {
                p = 1
                mPresenter?.getList(party_id, type, p, room_type)
            }
        })
        adapter?.setOnItemChildClickListener { adapter, view, position ->

            val clickItem = this@PartyManagerChildFragment.adapter?.getItem(position)
            when (view.id) {
                R.id.tv_remove ->{
                    //获取类型  请接口  成功后再移除本地数据

                    when(type){
                         // Each type from 1 to 4 sends the same delete request, and any other type
                         // ignores the tap. The row is not touched until the presenter calls back.
                         1 -> mPresenter?.partyManageSetDel(party_id, clickItem, position, type, room_type)
                         2 -> mPresenter?.partyManageSetDel(party_id, clickItem, position, type, room_type)
                        3 -> mPresenter?.partyManageSetDel(party_id, clickItem, position, type, room_type)
                        4 -> mPresenter?.partyManageSetDel(party_id, clickItem, position, type, room_type)
                    }

                }
            }
        }
    }

    override fun processLogic() {
        // Load-more is enabled; the first page comes from the automatic refresh.
        srl?.setEnableLoadMore(true)
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    // Both spinners are stopped because either a refresh or a load-more may be pending. p is
    // decremented to undo the increment from onLoadMore.
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getList(mutableList: MutableList<PartyManagerChildBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // p == 1 means a refresh, so the list is replaced; a null or empty answer clears it and
        // shows layout_empty. Later pages are appended to the list.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
                return
            }
            adapter?.setNewData(mutableList)
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // An empty later page undoes the increment. For example, p goes from 2 back to 1,
                // so the next load-more requests page 2 again.
                p--
                return
            }
            adapter?.addData(mutableList)
        }
    }

    override fun partyManageSetDel(partyManagerChildBean: PartyManagerChildBean?, type: Int, position:Int) {

        // Types 1 to 4 post event codes 206 to 209 with the removed member. Other types post
        // nothing but still remove the row.
        when(type){
            1 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(206, partyManagerChildBean))
            }
            2 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(207, partyManagerChildBean))
            }

            3 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(208, partyManagerChildBean))
            }
            4 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(209, partyManagerChildBean))
            }
        }

        // The row is looked up by its item once the request returns.
        val index = adapter?.data?.indexOf(partyManagerChildBean) ?: -1
        // If the member is no longer in the list, for example because a refresh replaced the data,
        // indexOf gives -1 and nothing is removed. position is not used here.
        if (index >= 0) adapter?.remove(index)
        // Removing the last row clears the adapter and shows layout_empty, the same result as an
        // empty first page.
        if(adapter?.data?.size == 0){
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_rank_child2
    companion object{
        fun newInstance(args: Bundle?): PartyManagerChildFragment{
            val fragment = PartyManagerChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
