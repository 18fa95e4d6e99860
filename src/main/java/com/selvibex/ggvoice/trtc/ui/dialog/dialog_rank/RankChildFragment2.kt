/*
 * Shows a ranking list in a RecyclerView whose rows are drawn by RankChildAdapter, with the list
 * type taken from the fragment arguments. A RankChildPresent is created and attached to this view.
 * The SmartRefresh listeners ask it for page p, and its callbacks only close the refresh and
 * load-more indicators and step p back on empty or failed pages. Rows are put in from outside
 * through setData, and tapping a row posts event 202 carrying that row's user_id.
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

class RankChildFragment2 : BaseFragment<RankChildContract.Present>(), RankChildContract.View {

    var adapter: RankChildAdapter? = null

    var type: Int = 1
    /**
     * Page number sent to the presenter. Refresh resets it to 1 and load-more advances it, while
     * onEmpty and onError step it back, so after a failed page 3 it returns to 2 and the next
     * load-more asks for page 3 again.
     */
    var p = 1


    override fun getMPresenter(): RankChildContract.Present {
        val present = RankChildPresent()
        present.attachView(this)
        return present

    }

    override fun initAll() {
        // With no arguments the type is 1, but a bundle that lacks the "type" key gives 0 from
        // getInt.
        type = if (arguments == null) {
            1
        } else {
            arguments!!.getInt("type")
        }

        view!!.rv.layoutManager = LinearLayoutManager(mContext)
        adapter = RankChildAdapter(ArrayList(), type)
        adapter?.bindToRecyclerView(view?.rv)

        view?.srl?.setEnableRefresh(false)
        view?.srl?.setEnableLoadMore(false)

    }

    override fun setListener() {
        view?.srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getList(p)
            }

        })

        adapter?.setOnItemClickListener { adapter1, view, position ->
            EventBusUtils.post(EventBusUtils.EventMessage(202, adapter?.getItem(position)?.user_id))
        }
    }

    override fun processLogic() {
        view?.srl?.autoRefresh()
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

    override fun getList(mutableList: MutableList<RankListkBean>?) {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()

    }



    /**
     * Replaces the whole adapter list with rankList. This is the only way rows reach this
     * fragment, because the getList callback leaves the adapter unchanged.
     */
    fun setData(rankList: MutableList<RankBean.RankListkBean>) {
        adapter?.setNewData(rankList)
    }

    override fun getListOline(mutableList: MutableList<RankListkBean>?) {

    }


    companion object {
        fun newInstance(args: Bundle?) =
                RankChildFragment2().apply {
                    arguments = args
                }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_rank_child2
    }


}
