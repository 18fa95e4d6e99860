/*
 * Shows one tab's party list as a two-column grid with pull-to-refresh and load-more paging.
 * initAll reads all, is_recommend and type_id from the arguments and binds an empty adapter, and
 * processLogic triggers the first refresh. Each refresh or load-more asks the presenter for page
 * p. Results arrive in getLiveRankList, which replaces the list on page 1 and appends on later
 * pages, so p is state shared across these callbacks. Tapping an item opens the room detail screen
 * for its id.
 */
package com.selvibex.ggvoice.ui.live

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_live_child.*

class LiveChildFragment : BaseFragment<LiveChildContract.Present>(),LiveChildContract.View{

    var all:Int = 0
    var is_recommend:Int = 0
    var type_id:String = ""

    companion object {

        fun newInstance(bundle: Bundle?): LiveChildFragment {
            val fragment = LiveChildFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMPresenter(): LiveChildContract.Present {
        return LiveChildPresent().apply { attachView(this@LiveChildFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_live_child
    }

    override fun initAll() {
        all = arguments?.getInt("all") ?: 0
        is_recommend = arguments?.getInt("is_recommend") ?: 0
        type_id = arguments?.getString("type_id") ?: ""

        rv.layoutManager = GridLayoutManager(mContext,2)
        // A width of 0 keeps the item layout's own width.
        adapter = LiveChildAdapter(ArrayList(),0)
        adapter?.bindToRecyclerView(rv)
        adapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p moves forward before the request. Error, empty and empty-page replies move it
                // back, so the next load-more asks for the same page again.
                p ++
                mPresenter?.getLiveRankList(type_id,all,is_recommend,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getLiveRankList(type_id,all,is_recommend,p)
            }

        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean =  this@LiveChildFragment.adapter?.getItem(position)
            RoomDetailActivity().enterRoomDetail(mContext,bean?.id ?: "",2,"MainActivity")

        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // After a failed refresh p drops to 0, so the next load-more requests page 1 and replaces
        // the list.
        p--
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getLiveRankList(data: MutableList<LiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if(p == 1){
            // An empty first page clears the list and shows the empty layout.
            if(data == null || data.size == 0){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(data)
            }
        }else{
            if(data == null || data.size == 0){
                p--
            }else{
                adapter?.addData(data)
            }
        }
    }

    var adapter: LiveChildAdapter? = null
    var p = 1

}
