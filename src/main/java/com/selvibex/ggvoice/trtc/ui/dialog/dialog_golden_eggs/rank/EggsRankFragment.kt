/*
 * Shows one ranking list inside a pull-to-refresh layout and fetches its pages through
 * EggsRankPresent. The rank type comes from the fragment arguments and is sent with every request.
 * The page counter p changes on refresh and load-more, and it is rolled back when a page brings
 * nothing. Results arrive in getList, onEmpty or onError, and each of these stops both the refresh
 * and load-more spinners.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.*

class EggsRankFragment : BaseFragment<EggsRankContract.Present>(),EggsRankContract.View {

    companion object {
        /**
         * The arguments should hold an Int under "type". If that key is missing, getInt returns 0,
         * and only a null Bundle falls back to 1.
         */
        fun newInstance(args: Bundle?): EggsRankFragment {
            val fragment = EggsRankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: EggsRankAdapter? = null
    // Page counter. It is sent with each request and decides whether a result replaces or
    // appends rows.
    var p = 1
    var type = 1

    // The presenter is attached to this view as soon as it is created, so its callbacks can reach
    // getList and onError.
    override fun getMPresenter(): EggsRankContract.Present {
        val present = EggsRankPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        type = (arguments?.getInt("type") ?: 1)
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = EggsRankAdapter(ArrayList(),type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves forward before the request. If that page comes back empty or
                // fails, it is decremented again, so the next load-more asks for the same page.
                p++
                mPresenter?.getList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(type, p)
            }

        })

        // Posts an EventBus message with code 202 that carries the tapped entry's user_id, which
        // may be null.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            EventBusUtils.post(EventBusUtils.EventMessage(202,item?.user_id))
        }

    }

    override fun processLogic() {
        mPresenter?.getList(type, p)
    }


    override fun getContext(): Context {

        return mContext
    }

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

    override fun getList(mutableList: MutableList<EggsRankBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces all rows and shows the empty layout when nothing came back. Later pages
        // are appended. For example, with p at 3, an empty list sets p back to 2.
        if (p == 1) {
            if (null == mutableList || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (null != mutableList && mutableList.size != 0) {
                adapter?.addData(mutableList)
            } else {
                p--
            }
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_rank_child2
    }

    // Replaces the rows directly without changing p, so the next load-more still works from the
    // current page counter.
    fun setData(rankList: MutableList<EggsRankBean>?) {
        adapter?.setNewData(rankList)
    }


}
