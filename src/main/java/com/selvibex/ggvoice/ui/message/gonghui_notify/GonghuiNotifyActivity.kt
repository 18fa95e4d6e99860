/*
 * Shows a family assistant screen with two lists: pending requests to join a family, each with
 * accept and reject buttons, and a log of requests already handled. Loading starts in processLogic
 * and again on pull-to-refresh or load-more. Each load asks the presenter, which calls back
 * guildAssistantList with one bean whose two lists fill the two adapters. Accepting or rejecting
 * goes through a confirmation dialog to guildJoininExamine, and when that succeeds the whole
 * screen reloads.
 */
package com.selvibex.ggvoice.ui.message.gonghui_notify

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_gonghui_notify.*

class GonghuiNotifyActivity : BaseActivity<GonghuiNotifyContract.Present>(),
    GonghuiNotifyContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_gonghui_notify
    var adapter: GonghuiNotifyAdapter? = null
    var adapter2: GonghuiNotifyAdapter2? = null
    var p = 1

    // Every access builds a new presenter attached to this view
    override fun getMPresenter(): GonghuiNotifyContract.Present = GonghuiNotifyPresent().apply { attachView(this@GonghuiNotifyActivity) }

    override fun initAll() {
        tv_title.text = "家族助手"
        rv.layoutManager = LinearLayoutManager(mContext)
        // Adapters start with empty mutable lists, so rendering before the first response shows
        // nothing rather than failing.
        adapter = GonghuiNotifyAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
        rv2.layoutManager = LinearLayoutManager(mContext)
        adapter2 = GonghuiNotifyAdapter2(ArrayList())
        adapter2?.bindToRecyclerView(rv2)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.guildAssistantList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.guildAssistantList()

            }

        })
        // Only the pending list registers child clicks, and only on tv_yes and tv_no, which
        // GonghuiNotifyAdapter marks as clickable.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = this@GonghuiNotifyActivity.adapter?.getItem(position)
            when (view?.id) {
                R.id.tv_yes -> {
                    MessageDialog.show("提示", "确认同意此用户加入家族吗？", "同意", "取消")
                        .setOkButton { baseDialog, v ->
                            mPresenter?.guildJoininExamine(bean?.id ?: "", 1)
                            // Returning false lets the dialog close once the request has been
                            // sent.
                            false
                        }
                }
                R.id.tv_no -> {
                    MessageDialog.show("提示", "确认拒绝此用户加入家族吗？", "拒绝", "取消")
                        .setOkButton { baseDialog, v ->
                            mPresenter?.guildJoininExamine(bean?.id ?: "", -1)
                            false
                        }
                }
            }
        }
    }

    override fun processLogic() {
        mPresenter?.guildAssistantList()
    }

    override fun getContext(): Context = mContext

    // Both spinners are stopped because the failed load may have come from either a refresh or a
    // load-more.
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

    // A null bean or a missing list is replaced by a fresh empty list, so each adapter always
    // receives a non-null list and the old rows are cleared.
    override fun guildAssistantList(bean: GonghuiNotifyBean?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if ((bean?.joinList?.size ?: 0) == 0) {
            adapter?.setNewData(ArrayList())
        } else {
            adapter?.setNewData(bean?.joinList)
        }
        if ((bean?.joinlogList?.size ?: 0) == 0) {
            adapter2?.setNewData(ArrayList())
        } else {
            adapter2?.setNewData(bean?.joinlogList)
        }
    }

    // After a request is accepted or rejected, both lists are fetched again, so the handled item
    // moves from the pending list to the log.
    override fun guildJoininExamine() {
        mPresenter?.guildAssistantList()
    }
}
