/*
 * Shows a paged list of orders for the status and type read from the fragment's arguments, inside
 * a refresh layout. A refresh resets page p to 1 and a load-more increments it, and both then ask
 * the presenter for that page. The results come back through getOrderList, onEmpty and onError,
 * which close the refresh and load-more indicators and keep p in step. Row button clicks from the
 * adapter become status changes, a comment dialog or a profile screen. A successful change or
 * comment reloads the list.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_grap

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_my_order_grap_child.*
import org.jetbrains.anko.startActivity

/**
 * 抢单中
 */
class MyOrderGrapChildFragment : BaseFragment<MyOrderGrapChildContract.Present>(), MyOrderGrapChildContract.View {

    var adapter: MyOrderGrapChildAdapter? = null
    var type = 1
    var status = 1
    /**
     * This is the current page, shared by the listeners and the result callbacks. A failed or
     * empty load rolls it back so that the next load-more asks for the same page again: for
     * example, p goes 3 → 4 on load-more and back to 3 if nothing comes back.
     */
    var p = 1
    companion object {
        fun newInstance(args: Bundle?): MyOrderGrapChildFragment = MyOrderGrapChildFragment().apply {
            arguments = args
        }
    }


    override fun getLayoutRes(): Int = R.layout.fragment_my_order_grap_child

    override fun getMPresenter(): MyOrderGrapChildContract.Present =
            MyOrderGrapChildPresent().apply {
                attachView(this@MyOrderGrapChildFragment)
            }

    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 only applies when
        // arguments itself is null.
        type = arguments?.getInt("type") ?: 1
        status = arguments?.getInt("status") ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyOrderGrapChildAdapter(mutableListOf(), type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getOrderList(status, type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getOrderList(status, type, p)
            }

        })
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            var item = this.adapter?.getItem(position)
            when (view.id) {
                // Grab sends status 2, complete sends 3 and a confirmed reject sends -1 to the
                // presenter for the tapped row's order.
                R.id.tv_grap -> mPresenter?.changeOrder(item?.order_no, 2)
                R.id.tv_completed -> mPresenter?.changeOrder(item?.order_no, 3)
                R.id.tv_delete -> DialogCommon(mContext, "确认要拒绝订单吗？", "", DialogCommonBean().apply {
                    btnTextL = "取消"
                    btnTextR = "确定"
                }) {
                    // Only a callback value of 1 sends the reject; any other value closes the
                    // dialog without a request.
                    when (it) {
                        1 -> mPresenter?.changeOrder(item?.order_no, -1)
                    }
                }.show()
                R.id.tv_value -> DialogCommentActive(mContext, "请输入评价内容") {
                    // A missing order number is sent as an empty string because the presenter
                    // takes a non-null String.
                    mPresenter?.addOrderComment(item?.order_no ?: "", it)
                    true
                }.show()
                R.id.cl_head -> {
                    requireActivity()
                            .startActivity<PersonalCenterActivity>("user_id" to item?.user_id)
                }
            }
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()

    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so changes made on other screens show up.
        srl?.autoRefresh()

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // If a refresh set p to 1, this drops it to 0, so the next load-more increments it back to
        // 1 and asks for that page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getOrderList(mutableList: List<MyOrderGrapBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the data, and an empty or null first page clears the list and shows the
        // no-order view. Later pages append their items, and an empty later page rolls p back.
        if (p == 1)
            if (mutableList?.isEmpty() == false) adapter?.setNewData(mutableList) else {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty_no_order)
            }
        else if (mutableList?.isEmpty() == false)
            adapter?.addData(mutableList)
        else p--
    }


    override fun changeOrder() {
        // autoRefresh runs onRefresh, which resets p to 1, so the changed order is reloaded from
        // the first page.
        srl?.autoRefresh()
    }

    override fun addOrderComment() {
        srl?.autoRefresh()

    }
}
