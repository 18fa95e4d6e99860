/*
 * Shows a paged list of notifications fetched through the presenter, and lets a long press delete
 * one after a confirmation dialog. The page counter p is state shared by every load path: refresh
 * sets it to 1, load-more raises it before asking the presenter, and the view callbacks lower it
 * again when a page fails or comes back empty, so the next load-more asks for that page again.
 * getMessage replaces the adapter data on page 1 and appends it on later pages. The presenter is
 * built and attached in getMPresenter, and the first fetch happens in processLogic.
 */
package com.selvibex.ggvoice.ui.message.notify

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.message.NotifyBean
import com.kongzue.dialogx.dialogs.MessageDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class NotifyActivity : BaseActivity<NotifyContract.Present>(), NotifyContract.View {
    var adapter: NotifyAdapter? = null
    /**
     * Page most recently asked for; when it is 1, results replace the list instead of being
     * appended.
     */
    var p = 1
    override fun getMPresenter(): NotifyContract.Present {
        val present =
            NotifyPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_notify
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Moves the top bar down below the now transparent status bar, with 4 extra pixels.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            BarUtils.getStatusBarHeight() + 4,
            0,
            0
        )
        findViewById<TextView>(R.id.tv_title).text = "GG小助手"
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        // Starts empty; rows arrive only through getMessage.
        adapter = NotifyAdapter(ArrayList())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }


    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request; if the page fails or is empty, it is stepped back
                // down, e.g. 2 becomes 3 for the request and then 2 again.
                p++
                mPresenter?.getMessage(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getMessage(p)
            }
        })

        adapter?.setOnItemLongClickListener{ adapter1: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            val item= adapter?.getItem(i)
            MessageDialog.show("确定删除此通知吗？", " ", "确定", "取消"
            )
                .setOkButton { baseDialog, v ->
                    mPresenter?.delMessage(item?.id?:"",i)
                    false
                }
            false
        }
    }

    override fun processLogic() {
        mPresenter?.getMessage(p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishLoadMore()
        // Undoes the increment made for the request, so a later load-more asks for the same page
        // again.
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishLoadMore()
        p--
    }

    override fun getMessage(mutableList: MutableList<NotifyBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)
            ?.finishLoadMore()
        // Example: after a refresh p is 1, so a non-empty result replaces the whole list; on page
        // 3 an empty result only steps p back to 2 and leaves the rows already shown.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                // An empty first page clears the old rows before the empty layout is shown.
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

    override fun delMessage(position: Int) {
    adapter?.remove(position)
        // Once the last row is removed, the adapter is reset with an empty list so the empty
        // layout is shown.
        if (adapter?.data?.size==0){
            adapter?.setNewData(ArrayList())
            adapter?.setEmptyView(R.layout.layout_empty)
        }
    }
}
