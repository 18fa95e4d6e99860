/*
 * Shows the join requests for a family-style group as a paged, pull-to-refresh list where each
 * entry can be opened as a user profile or approved or rejected. The page counter is read with
 * getPage and written with setPage, and it is shared by the refresh, load-more and resume paths.
 * Each path sets the counter before it calls requestList, which replaces the list on page 1 and
 * appends on later pages. Approving or rejecting posts the decision, and on success the list
 * reloads from page 1.
 */
package com.galnera.application.ui.index4.jiazu.joinlist

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.jiazu.api.JiaZuShenHeApi
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoApi
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_jia_zu_join_list.*

import okhttp3.Call

import org.jetbrains.anko.startActivity

class JiaZuJoinListActivity: BaseActivity() {

    var adapter: JiaZuJoinListAdapter? = null
    private var type = 1
    private var id = ""

    override fun getLayoutRes() = R.layout.activity_jia_zu_join_list

    override fun processLogic() {

    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "申请列表"

        type = intent?.getIntExtra("type", 1) ?: 1
        id = intent?.getStringExtra("id") ?: ""

        // The adapter starts empty; rows arrive only through requestList, which onResume triggers.
        adapter = JiaZuJoinListAdapter(ArrayList())
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        // Binding lets setEmptyView(layoutId) in requestList inflate the empty layout into rv.
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setPage(1)
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves forward before the request. If that page fails or comes back
                // empty, requestList steps it back so the next load-more asks for the same page
                // again: from page 2, a load-more tries 3, and an empty page 3 returns the counter
                // to 2.
                setPage(getPage() + 1)
                requestList()
            }
        })

        adapter?.setOnItemClickListener { _, view, position ->//查看用户主页
            val bean = adapter?.getItem(position)
            startActivity<PersonalCenterActivity>(
                "user_id" to bean?.user_id.toString()
            )
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.getItem(position)
            when (view.id) {
                R.id.tv_no -> {//拒绝
                    // A missing bean id is sent as an empty string; "-1" rejects the request and
                    // "1" approves it.
                    requestShenHe(bean?.id?:"", "-1")
                }
                R.id.tv_yes -> {//通过
                    requestShenHe(bean?.id?:"", "1")
                }
            }
        }
    }

    /**
     * Reloading on every resume shows changes made while another screen was in front, such as the
     * profile opened from a row.
     */
    override fun onResume() {
        super.onResume()
        setPage(1)
        requestList()
    }

    fun requestList() {
        EasyHttp.post(this)
            .api(JiaZuJoinListApi().setPage(getPage()))
            .request(object : HttpCallback<HttpBaseData<List<JiaZuJoinListApi.Bean>>>(this@JiaZuJoinListActivity) {
                override fun onSucceed(result: HttpBaseData<List<JiaZuJoinListApi.Bean>>?) {
                    runOnUiThread {
                        val list = result?.data
                        // Page 1 replaces whatever was shown; an empty first page clears the rows
                        // and shows layout_empty.
                        if (getPage() == 1) {
                            if (list.isNullOrEmpty()) {
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            }else{
                                adapter?.setNewData(list)
                            }
                        } else {
                            // An empty later page adds nothing and takes the counter back, so the
                            // list already shown stays as it was.
                            if (list.isNullOrEmpty()) {
                                setPage(getPage() - 1)
                            }else{
                                adapter?.addData(list)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // A failure on page 1 leaves the counter at 1; only later pages are rolled
                    // back.
                    if (getPage() > 1) setPage(getPage() - 1)
                }

                // Both indicators are closed because the callback cannot tell whether a refresh or
                // a load-more started this request.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }

    fun requestShenHe(joinin_id :String,is_pass:String) {
        EasyHttp.post(this)
            .api(JiaZuShenHeApi().setJoinin_id(joinin_id).setIs_pass(is_pass))
            .request(object : HttpCallback<HttpBaseData<JiaZuInfoApi.Bean>>(this@JiaZuJoinListActivity) {
                override fun onSucceed(result: HttpBaseData<JiaZuInfoApi.Bean>?) {
                    // With no result there is no toast and no reload.
                    result ?: return

                    ToastUtils.showShort(result.message ?: "")

                    // The list reloads from page 1 so the handled request's new state shows, and
                    // any further pages loaded earlier are dropped.
                    setPage(1)
                    requestList()
                }
            })
    }
}
