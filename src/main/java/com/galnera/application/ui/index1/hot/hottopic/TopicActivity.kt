/*
 * Shows a paged list of hot topics loaded from HotTopicApi, and opens the detail screen for a
 * tapped topic. initAll builds the views and an empty adapter. setListener then relies on the srl
 * and adapter fields that initAll assigns, and wires up the back button, pull-to-refresh and item
 * taps. processLogic makes the first request. requestList posts the current page number: a first
 * page replaces the list or shows an empty view, and a later page appends its items or steps the
 * page counter back when it comes back empty.
 */
package com.galnera.application.ui.index1.hot.hottopic

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.HotTopicApi
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

import okhttp3.Call

class TopicActivity : BaseActivity() {
    private var type = 1
    var adapter: TopicAdapter? = null
    private lateinit var recyclerView: RecyclerView
    lateinit var srl:SmartRefreshLayout
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false) // Toolbar 背景色不是太亮的话，状态栏字体颜色用白色
        // Pushes the top bar below the now-transparent status bar, with 4 extra pixels of space.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text="热门话题"
        recyclerView=findViewById<RecyclerView>(R.id.recyclerView)
        srl=findViewById<SmartRefreshLayout>(R.id.srl)
        // The adapter starts empty, and requestList fills it once a response arrives.
        adapter = TopicAdapter(mutableListOf())
        recyclerView.layoutManager =
            LinearLayoutManager(getMContext())
        recyclerView.adapter = adapter
        // Binding gives the adapter its RecyclerView, which setEmptyView with a layout id in
        // requestList uses to inflate the empty layout.
        adapter?.bindToRecyclerView(recyclerView)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_general0
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener{
            onBackPressed()
        }
        srl.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-to-refresh requests again with the current page value and does not reset it
            // here.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestList()
            }

            // Load-more sends no request; it only closes the refresh indicator and closes the
            // load-more indicator after 1000 ms.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl.finishRefresh()
                srl.finishLoadMore(1000)
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val id=adapter?.getItem(position)?.id?:0
            startActivity<TopicDetailActivity>("id" to id)
        }
    }

    override fun processLogic() {
        requestList()
    }

    private fun requestList() {
        EasyHttp.post(this)
            .api(
                HotTopicApi()
                    .setParameters(page)
            )
            .request(object : HttpCallback<HttpBaseData<List<HotTopicApi.Bean>>?>(this) {
                override fun onSucceed(result: HttpBaseData<List<HotTopicApi.Bean>>?) {
                    // The adapter is only touched on the main thread, so the update is posted
                    // there.
                    this@TopicActivity.runOnUiThread {
                        val data = result?.data
                        // The first page replaces the whole list, and any later page appends to
                        // it.
                        if (page == 1) {
                            if (data != null && data.size != 0) {
                                adapter?.setNewData(data)
                            } else {
                                // Clears old items so that an empty first page shows only the
                                // empty layout.
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            }
                        } else {
                            if (data != null && data.size != 0) {
                                adapter?.addData(data)
                            } else {
                                // An empty later page steps the counter back, for example from 3
                                // to 2, so it stays on the last page that returned data.
                                page--
                            }
                        }

                    }
                }

                // Runs when the request ends, so both indicators are stopped even when onSucceed
                // is never reached.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }
            })
    }
}
