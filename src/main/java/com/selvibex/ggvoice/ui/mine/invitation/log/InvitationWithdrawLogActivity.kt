/*
 * Shows a paged list of rebate records, with pull-to-refresh and load-more wired to the presenter.
 * initAll reads the type from the intent, sets the title and binds an empty adapter to the list.
 * processLogic starts an automatic refresh, which loads page 1. Results come back through
 * getRebateList, onEmpty or onError, and each one first ends the refresh and load-more animations.
 * The page counter p is shared by the listener and these callbacks: it is raised before a
 * load-more request and lowered again when that page fails or comes back empty.
 */
package com.selvibex.ggvoice.ui.mine.invitation.log

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class InvitationWithdrawLogActivity:BaseActivity<InvitationWithdrawLogContract.Present>(),InvitationWithdrawLogContract.View {

    /**
     * Created in initAll and null until then, so every later use goes through safe calls.
     */
    var adapter:InvitationWithdrawLogAdapter?=null
    override fun getMPresenter(): InvitationWithdrawLogContract.Present {
        val present = InvitationWithdrawLogPresent()
        present.attachView(this)
        return present
    }

    /**
     * Sent to the presenter as the request type; it defaults to 1 when the intent carries no
     * value.
     */
    var pretype = 1
    /**
     * The 1-based page number of the latest request.
     */
    var p = 1

    override fun initAll() {
        // The list type comes from the intent and decides the title
        pretype = intent?.getIntExtra("type",1) ?: 1
        // Any value other than 1 or 2 keeps the title text from the layout.
        when(pretype){
            1 -> findViewById<TextView>(R.id.tv_title).text = "直属推荐收益"
            2 -> findViewById<TextView>(R.id.tv_title).text = "下属推荐收益"
        }

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        // Starts empty, and bindToRecyclerView attaches it to the list so later setNewData and
        // addData calls show there.
        adapter = InvitationWithdrawLogAdapter(ArrayList<InvitationWithdrawLogBean.DataDTO>())
            .apply {
                bindToRecyclerView(findViewById(R.id.rv))
            }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<SmartRefreshLayout>(R.id.srl)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page moves ahead before the request, and the result callbacks move it
                    // back if nothing is added.
                    p++
                    mPresenter?.getRebateList(p,pretype)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh restarts from page 1, which makes getRebateList replace the rows
                    // instead of appending.
                    p = 1
                    mPresenter?.getRebateList(p,pretype)
                }

            })
        }
    }

    override fun processLogic() {
        // autoRefresh fires onRefresh, so the first load goes through the same path as a manual
        // pull.
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_invitation_income_list

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // This undoes the page increment so the next load-more asks for the same page again; for
        // example, p goes from 3 back to 2.
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // A failed load-more from page 2 to 3 returns p to 2.
        p--
    }

    override fun getRebateList(bean: InvitationWithdrawLogBean?) {
        val rdata = bean?.data
        // Both are ended because the response may answer either a refresh or a load-more.
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

        // Page 1 replaces the whole list, and later pages are appended.
        if (p == 1){
            if (rdata == null || rdata.size == 0){
                // An empty first page clears the old rows before the empty layout is shown.
                adapter?.setNewData(ArrayList<InvitationWithdrawLogBean.DataDTO>())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else {
                adapter?.setNewData(rdata)
            }
        }else{
            if (rdata == null || rdata.size == 0){
                // An empty later page leaves the list as it is; p goes, for example, from 4 back
                // to 3, so the next load-more asks for page 4 again.
                p--
            }else {
                adapter?.addData(rdata)
            }
        }
    }
}
