/*
 * Shows one paged list of party rooms for a single category, filled by PartyChildPresent through
 * pull-to-refresh and load-more. initAll reads the filters and binds the adapter, processLogic
 * starts a refresh, and the listeners ask the presenter for page p. Replies arrive in
 * getPartyRankList, onEmpty or onError, which close both spinners and adjust p.
 */
package com.selvibex.ggvoice.ui.party

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_party_child.*

class PartyChildFragment : BaseFragment<PartyChildContract.Present>(),PartyChildContract.View {

    companion object {
        /**
         * initAll reads "all", "is_recommend" and "type_id" from these arguments, using 0, 0 and
         * an empty string when a key is missing.
         */
        fun newInstance(args: Bundle?): PartyChildFragment {
            return PartyChildFragment().apply {
                arguments = args
            }
        }
    }

    var all: Int =0 //热门
    var is_recommend: Int =0
    var type_id: String ="" //分类
    var adapter: PartyChildAdapter2?=null

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request; the callbacks lower it again when the page fails or
                // is empty, so the next load-more asks for the same page.
                p++
                mPresenter.getPartyRankList(type_id,all,is_recommend,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, so the reply replaces the list instead of appending
                // to it.
                p=1
                mPresenter.getPartyRankList(type_id,all,is_recommend,p)
            }
        })
        adapter?.onItemClickListener= BaseQuickAdapter.OnItemClickListener { _, _, position ->
            var bean = adapter?.getItem(position)
            // A null item or id opens room "0".
            RoomDetailActivity().enterRoomDetail(mContext, bean?.id?:"0", 1,"MainActivity")
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            var bean = adapter?.getItem(position)
            when(view.id){
                R.id.iv_avatar->{
                    RoomDetailActivity().enterRoomDetail(mContext, bean?.id?:"0", 1,"MainActivity")
                }
            }
        }
    }

    override fun initAll() {
        all=arguments?.getInt("all")?:0
        is_recommend=arguments?.getInt("is_recommend")?:0
        type_id=arguments?.getString("type_id")?:""
        rv.layoutManager = LinearLayoutManager(mContext)
        // setListener attaches its click listeners through adapter?., so they only take effect if
        // this has already run.
        adapter=PartyChildAdapter2(ArrayList())
        adapter?.bindToRecyclerView(rv)
        adapter?.openLoadAnimation(1)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_party_child
    }

    override fun getMPresenter(): PartyChildContract.Present {
        return PartyChildPresent().apply { this.attachView(this@PartyChildFragment) }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }
    override fun getContext(): Context {
        return mContext
    }

    var p = 1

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

    override fun getPartyRankList(mutableList: MutableList<PartyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the data and shows the empty layout when nothing arrived; later pages
        // append. For example, if load-more raises p to 2 and page 2 is empty, p drops back to 1.
        if(p==1){
            if(mutableList==null ||mutableList?.size==0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else
                adapter?.setNewData(mutableList)
        }else{
            if(mutableList==null ||mutableList?.size==0){
                p--
            }else
                adapter?.addData(mutableList)
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
