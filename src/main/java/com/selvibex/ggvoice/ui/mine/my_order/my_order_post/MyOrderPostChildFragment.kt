/*
 * Shows the user's orders of one type and status as a paged, pull-to-refresh list and lets the
 * user act on each row. Pages are requested from the presenter with page counter p, and the
 * presenter answers through getOrderList, onEmpty or onError, which stop the refresh spinners and
 * keep p in step. Row buttons open payment, a profile, a chat, a cancel confirmation or a comment
 * box. Successful payments, order changes and comments call autoRefresh, which reloads the list
 * from page 1. The row listener is attached only if initAll has already created the adapter.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_post

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogPay
import com.selvibex.ggvoice.ui.mine.my_order.MyOrderActivity
import com.selvibex.ggvoice.ui.mine.my_order.my_order_grap.MyOrderGrapBean
import com.selvibex.ggvoice.ui.mine.my_order.my_order_grap.MyOrderGrapChildContract
import com.selvibex.ggvoice.ui.mine.my_order.my_order_grap.MyOrderGrapChildPresent
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_order_grap_child.view.*
import org.jetbrains.anko.support.v4.startActivity

class MyOrderPostChildFragment : BaseFragment<MyOrderGrapChildContract.Present>(), MyOrderGrapChildContract.View {
    companion object {
        fun newInstance(args: Bundle?): MyOrderPostChildFragment {
            return MyOrderPostChildFragment().apply {
                arguments = args
            }
        }
    }

    var adapter: MyOrderPostChildAdapter? = null
    var type = 1;
    var status = 1;
    /**
     * Page last requested: reset to 1 on refresh, raised before each load-more, and lowered again
     * when that page comes back empty or fails, so the next load-more asks for the same page.
     */
    var p = 1;

    override fun getContext(): Context = mContext
    /**
     * Each call builds a new presenter and attaches this fragment as its view.
     */
    override fun getMPresenter(): MyOrderGrapChildContract.Present {
        val present = MyOrderGrapChildPresent()
        present.attachView(this)
        return present
    }



    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_order_grap_child
    }

    override fun onEmpty() {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        // Undoes the page increment, so from p = 3 the next load-more asks for page 3 again; after
        // a refresh p drops to 0, so the next load-more asks for page 1.
        p--
    }

    override fun onError() {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        p--
    }

    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when there
        // are no arguments at all.
        type = arguments?.getInt("type") ?: 1
        status = arguments?.getInt("status") ?: 1
        (view?.rv as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        // The type is handed to the adapter as well as used in requests.
        adapter = MyOrderPostChildAdapter(mutableListOf(), type)

        adapter?.bindToRecyclerView(view?.rv)
    }

    override fun setListener() {
        view?.srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getOrderList(status, type, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request; onEmpty, onError and an empty later page lower it
                // again.
                p = p + 1
                mPresenter?.getOrderList(status, type, p)
            }
        })

        adapter?.setOnItemChildClickListener { _, clickedView, position ->
            val bean = adapter?.getItem(position)
            when(clickedView.id){
                R.id.tv_pay->{
                    val dialog = DialogPay(mContext!!) {
                        if (it == 1) {
                            // Pays only when the dialog reports choice 1; on success the list
                            // reloads and MyOrderActivity is started.
                            Net.post(mContext, UrlUtils().jewelPay, mapOf(Pair("order_no", bean?.order_no)), object : Net.Callback(mContext, false) {
                                override fun onError(apiException: Throwable?) {

                                }

                                override fun onSuccess(t: Any?) {
                                    view?.srl?.autoRefresh()
                                    startActivity<MyOrderActivity>()
                                }

                                override fun onMessage(status: Int, msg: String) {
                                    super.onMessage(status, msg)
                                    ToastUtils.showShort(msg)
                                }
                            })
                        }

                    }
                    dialog.show()
                }
                R.id.iv_head->{
                    startActivity<PersonalCenterActivity>(Pair("user_id",bean?.user_id))
                }
                R.id.ll_order_info->{
                    TUIUtils.startChat(bean?.user_id, bean?.nickname ?: "", 1)
                }
                R.id.tv_completed->{
                    // Completing sends status code 3 and cancelling sends -2; the presenter's
                    // changeOrder callback then reloads the list.
                    mPresenter?.changeOrder(bean?.order_no,3)
                }

                R.id.tv_cancel->{
                    val commonBean = DialogCommonBean()
                    commonBean.btnTextL = "取消"
                    commonBean.btnTextR = "确定"
                    // The cancel request is sent only when the dialog reports choice 1.
                    val dialog = DialogCommon(mContext!!, "确认要取消订单吗？", "",  commonBean) {
                        if (it == 1) {
                            mPresenter?.changeOrder(bean?.order_no,-2)
                        }
                    }
                    dialog.show()
                }
                R.id.tv_value->{
                    DialogCommentActive(mContext!!, "请输入评价内容") {
                        // A missing order number is sent as an empty string.
                        mPresenter?.addOrderComment(bean?.order_no ?: "", it)
                        true
                    }.show()
                }
            }

        }
    }

    override fun processLogic() {
        // First load: autoRefresh fires the onRefresh listener from setListener, which sets p to 1
        // and requests that page.
        view?.srl?.autoRefresh()

    }

    override fun getOrderList(mutableList: List<MyOrderGrapBean>?) {
        view?.srl?.finishRefresh()
        view?.srl?.finishLoadMore()
        // Page 1 replaces the whole list and shows the empty layout if nothing came back. Later
        // pages are appended, and an empty later page lowers p.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty_no_order)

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

    override fun changeOrder() {
        // Reloads from page 1 so the changed order shows its new state.
        view?.srl?.autoRefresh()
    }

    override fun addOrderComment() {
        view?.srl?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
    }
}
