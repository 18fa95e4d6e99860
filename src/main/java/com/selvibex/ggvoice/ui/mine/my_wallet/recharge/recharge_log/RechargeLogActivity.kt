/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. The page
 * number p chooses what RechargeLogPresent fetches. Rows come back through rechargeRecord, which
 * replaces the list for page 1 and appends for later pages. Refresh resets p to 1 and load-more
 * raises it first; empty, failed or blank results lower it again.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class RechargeLogActivity : BaseActivity<RechargeLogContract.Present>(), RechargeLogContract.View {
    var adapter: RechargeLogAdapter? = null
    /**
     * Number of the page last requested, shared by the listeners and the result callbacks.
     */
    var p = 1
    override fun getMPresenter(): RechargeLogContract.Present {
        // This local p shadows the page field; it holds only the new presenter, which gets this
        // activity through attachView.
        val p: RechargeLogPresent = RechargeLogPresent()
        p.attachView(this)
        return p
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_recharge_log
    }


    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Moves the top bar below the now transparent status bar, by the bar's height plus 4 px.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "钻石明细"
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = RechargeLogAdapter(ArrayList())
        // Until this runs, adapter is null, and the ?. calls in the result callbacks do nothing.
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        val lv = findViewById<SmartRefreshLayout>(R.id.srl)
        lv?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raise the page before asking, so p names the page in flight; after pages 1 and 2
                // this requests 3.
                p++
                mPresenter?.rechargeRecord(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.rechargeRecord(p)
            }
        })
    }

    override fun processLogic() {
        p = 1
        mPresenter?.rechargeRecord(p)
    }

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the load-more step: with p at 3 this leaves 2, so the next load-more asks for 3
        // again.
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Same rollback as onEmpty, reached when the presenter reports a request failure.
        p--
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun rechargeRecord(mutableList: MutableList<RechargeLogBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Page 1 comes from the first load or a refresh, so its rows replace the list rather than
        // append.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                // A null or empty first page clears the rows and shows the empty layout instead.
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // Nothing on this page: step back so the next load-more asks for it again
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }


}
