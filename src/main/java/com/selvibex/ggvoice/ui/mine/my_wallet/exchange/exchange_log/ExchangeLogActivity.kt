/*
 * Shows a paged list of exchange records of one kind, "Money" or "Jewel", picked from the intent's
 * "type" extra. initAll reads the type and builds both adapters. processLogic binds the matching
 * adapter and asks the presenter for page p. Pull-to-refresh resets p to 1 and load-more raises
 * it. The presenter answers through rechargeRecord or exchsoundRecord, which replace the list on
 * page 1 and append on later pages. The page counter p is shared between the listener and these
 * callbacks, and the callbacks lower it again when a later page comes back empty or the request
 * fails.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log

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

class ExchangeLogActivity : BaseActivity<ExchangeLogContract.Present>(),ExchangeLogContract.View {

    /**
     * Picks both the adapter and the presenter call; only "Money" and "Jewel" match a branch, so
     * any other value loads nothing.
     */
    private var type="Money"
    // current page of the record list
    private var p = 1
    private var adapterMoney: ExchangeLogAdapterMoney? = null
    private var adapterJewel: ExchangeLogAdapterJewel? = null

    override fun getLayoutRes(): Int = R.layout.activity_recharge_log

    /**
     * Attaching this activity as the view is what routes the presenter's results back into
     * rechargeRecord, exchsoundRecord and onError.
     */
    override fun getMPresenter(): ExchangeLogContract.Present = ExchangeLogPresent().apply {
        this.attachView(this@ExchangeLogActivity)
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is padded by its height plus 4 pixels
        // to keep the title below it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0,BarUtils.getStatusBarHeight() + 4,0,0)
        findViewById<TextView>(R.id.tv_title).text="兑换记录"
        // A missing extra or null intent falls back to "Money".
        type=intent?.getStringExtra("type")?:"Money"
        findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(mContext)
        adapterMoney=ExchangeLogAdapterMoney(ArrayList())
        adapterJewel=ExchangeLogAdapterJewel(ArrayList())
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<SmartRefreshLayout>(R.id.srl)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is raised before the request and the callbacks undo it on an empty
                    // or failed reply, e.g. p goes 3 to 4, the reply is empty, and p returns to 3,
                    // so the next load-more asks for page 4 again.
                    p++
                    when(type){
                        "Money"->mPresenter?.rechargeRecord(p)
                        "Jewel"->mPresenter?.exchsoundRecord(p)
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the result callback replace the list instead of
                    // appending to it.
                    p=1
                    when(type){
                        "Money"->mPresenter?.rechargeRecord(p)
                        "Jewel"->mPresenter?.exchsoundRecord(p)
                    }
                }

            })
        }

    }

    /**
     * Only the adapter for the current type is attached to the RecyclerView, so only that
     * adapter's data is ever displayed.
     */
    override fun processLogic() {
        when(type){
            "Money"->{
                adapterMoney?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
                mPresenter?.rechargeRecord(p)
            }
            "Jewel"->{
                adapterJewel?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
                mPresenter?.exchsoundRecord(p)
            }
        }

    }

    override fun getContext(): Context = mContext

    /**
     * Both refresh and load-more are finished because this callback does not know which gesture
     * started the request.
     */
    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun rechargeRecord(mutableList: MutableList<ExchangeLogBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

        // A page of 1 means a first load or a refresh, whose data replaces the list, and any
        // higher page is appended.
        if (p ==1) {
            if(mutableList==null||mutableList.size==0){
                adapterMoney?.setNewData(ArrayList())
                // The empty placeholder is set only when the first page has no records; an empty
                // later page just leaves the list as it is.
                adapterMoney?.setEmptyView(R.layout.layout_empty)
            }else{
                adapterMoney?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // The empty later page is not counted, so the next load-more requests that page
                // number again.
                p--
            }else{
                adapterMoney?.addData(mutableList)
            }
        }
    }

    /**
     * Mirrors rechargeRecord but fills adapterJewel for the "Jewel" type.
     */
    override fun exchsoundRecord(mutableList: MutableList<ExchangeLogBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if (p ==1) {
            if(mutableList==null||mutableList.size==0){
                adapterJewel?.setNewData(ArrayList())
                adapterJewel?.setEmptyView(R.layout.layout_empty)
            }else{
                adapterJewel?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            }else{
                adapterJewel?.addData(mutableList)
            }
        }
    }

}
