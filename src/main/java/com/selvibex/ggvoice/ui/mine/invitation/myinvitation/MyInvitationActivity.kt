/*
 * Shows a paged list of invited users fetched through MyInvitationPresent, with a
 * refresh/load-more layout driving each request. The page counter p is shared state: refresh
 * resets it to 1, load more raises it before calling the presenter, and the result callbacks stop
 * both spinners and decide whether a page replaces or extends the adapter's data. processLogic
 * starts the first load with autoRefresh, which depends on the listener installed in setListener.
 */
package com.selvibex.ggvoice.ui.mine.invitation.myinvitation

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_invitation.*

/*
 *@描述           我的邀请-我的用户
 */
class MyInvitationActivity : BaseActivity<MyInvitationContract.Present>(), MyInvitationContract.View {
    var adapter: MyInvitationAdapter? = null
    var pretype: Int = 1
    // Page number sent to the presenter; it starts at 1, moves forward before each load-more
    // request and is stepped back when a request returns nothing or fails.
    var p: Int = 1

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getMPresenter(): MyInvitationContract.Present {
        return MyInvitationPresent().apply { attachView(this@MyInvitationActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_invitation
    }

    override fun initAll() {
        tv_title.text = "我的推荐"
        rv.layoutManager = LinearLayoutManager(getMContext())
        pretype = intent?.getIntExtra("type", 1) ?: 1
        adapter = MyInvitationAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request so the presenter asks for the next page; the result
                // handlers undo it if that page comes back empty.
                p++
                mPresenter?.getMyUsers(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getMyUsers(p)
            }
        })
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Takes back the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }
    override fun getMyUsers(bean: MyInvitationBean?) {
        var dataList = bean?.data
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list, and an empty first page clears it and shows
        // layout_empty. Later pages are appended, and an empty later page moves p back, e.g. from
        // 3 to 2, so the next load-more asks for page 3 again.
        if (p == 1) {
            if (dataList == null || dataList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else
                adapter?.setNewData(dataList)
        } else {
            if (dataList == null || dataList.size == 0) {
                p--
            } else
                adapter?.addData(dataList)
        }
    }
}
