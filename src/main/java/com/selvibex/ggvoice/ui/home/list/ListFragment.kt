/*
 * Shows one tab's paged list of party rooms. Arguments choose the type and flags, the presenter
 * fetches pages, and each result replaces or extends the adapter's data. The page counter p is
 * shared by all paths: refresh sets it to 1, load-more raises it, and empty or failed answers
 * lower it again.
 */
package com.selvibex.ggvoice.ui.home.list

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import kotlinx.android.synthetic.main.fragment_list.*

class ListFragment : BaseFragment<ListContract.Present>(), ListContract.View {

    companion object {
        /**
         * initAll reads type_id, all and is_recommend from these arguments. Absent keys or null
         * arguments fall back to "" and 0.
         */
        fun newInstance(args: Bundle?): ListFragment {
            val fragment = ListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: ListAdapter? = null
    var all : Int = 0
    var is_recommend : Int = 0
    var type_id : String = ""
    var p : Int = 1
    override fun getMPresenter(): ListContract.Present {
        // The presenter is attached to this fragment so its callbacks can reach getLiveRankList
        // and onError.
        return ListPresent().apply { this.attachView(this@ListFragment) }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_list
    override fun initAll() {
        all = arguments?.getInt("all") ?: 0
        is_recommend = arguments?.getInt("is_recommend") ?: 0
        type_id = arguments?.getString("type_id") ?: ""

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ListAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }
    override fun setListener() {
        // A row tap opens the room detail. A missing id becomes "" and a missing room_type becomes
        // 2.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as ListBean?
            RoomDetailActivity().enterRoomDetail(
                mContext, data?.id ?: "",data?.room_type ?: 2,
                "MainActivity"
            )
        }
        // A tap on v_user_block opens the same room as a row tap, with the same defaults.
        adapter?.setOnItemChildClickListener{ adapter, view, position ->
            var data : ListBean? = adapter.getItem(position) as ListBean?
            when(view.id){
                R.id.v_user_block -> RoomDetailActivity().enterRoomDetail(
                    mContext, data?.id ?: "",data?.room_type ?: 2,
                    "MainActivity"
                )
            }
        }
    }
    fun pageLoadMore() {
        // p is raised before the request. If page 3 comes back empty, getLiveRankList lowers p to
        // 2, so the next load-more asks for page 3 again.
        p ++
        mPresenter.getLiveRankList(type_id,all,is_recommend,p)
    }
    fun pageRefresh() {
        p = 1
        mPresenter.getLiveRankList(type_id,all,is_recommend,p)
    }
    override fun processLogic() {
        pageRefresh()
    }


    override fun getContext(): Context {
        return mContext
    }
    override fun onEmpty() {
        p--
    }
    override fun onError() {
        p--
    }
    override fun getLiveRankList(mutableList: List<ListBean>?) {
        // Page 1 replaces all data and shows layout_empty when nothing came back. Later pages
        // append, or undo the page increment when empty.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(java.util.ArrayList())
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

}
