/*
 * Shows a paged contribution ranking of a guild's members, and opens a member's info screen when a
 * row is tapped. initAll reads the guild id from the intent and attaches the adapter, and
 * setListener wires pull-to-refresh and load-more. onResume restarts from page 1, so the list is
 * fetched again each time the screen returns to the front. Every load goes through requestList,
 * which sends the current page and guild id. It then uses page to decide whether to replace the
 * adapter's rows or append to them.
 */
package com.galnera.application.ui.index4.jiazu.gongxian

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.jiazu.member.JiaZuMemberInfoActivity
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_jia_zu_other_list.*
import okhttp3.Call
import org.jetbrains.anko.startActivity

class JiaZuMemberGxListActivity : BaseActivity() {
    private var type = 1
    private var guildId = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_jia_zu_other_list
    }

    override fun processLogic() {
    }

    internal var adapter: JiaZuMemberGxListAdapter? = null
    override fun initAll() {
        BarUtils.transparentStatusBar(this@JiaZuMemberGxListActivity);
        BarUtils.setStatusBarLightMode(this@JiaZuMemberGxListActivity, false);
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() +4, 0, 0) //保持状态栏透明，并且设置页面布局头部距离顶部状态栏为状态栏的高度
        tv_title.setText("家族贡献榜")

        // Falls back to 1 and an empty id when the extra is absent or the intent is null; the id
        // is sent as the guild id on every request.
        type = intent?.getIntExtra("type", 1) ?: 1
        guildId = intent?.getStringExtra("id") ?: ""
        adapter = JiaZuMemberGxListAdapter(ArrayList())
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. An empty reply steps it back in
                // onSucceed, and a failed request in onFail, so the next load-more asks for the
                // same page again.
                page++;
                requestList();
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts at page 1 so that onSucceed replaces the whole list
                // rather than appending to it.
                page = 1;
                requestList();
            }

        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this@JiaZuMemberGxListActivity.adapter?.getItem(position)
            startActivity<JiaZuMemberInfoActivity>("id" to bean?.member_id.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1;
        requestList();
    }

    private fun requestList() {
        EasyHttp.post(this)
            .api(JiaZuMemberGxListApi().setPage(page).setGuildId(guildId))
            .request(object : HttpCallback<HttpBaseData<MutableList<JiaZuMemberGxListApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<MutableList<JiaZuMemberGxListApi.Bean>>?) {
                    runOnUiThread {
                        val list = result?.data
                        // Page 1 replaces the rows, and an empty first page clears them and shows
                        // the empty layout. Later pages append. An empty later page steps page
                        // back: loading page 3 with no rows leaves page at 2, so the next
                        // load-more asks for 3 again.
                        if (page == 1) {
                            if (list == null || list.size == 0) {
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list)
                            }
                        } else {
                            if (list == null || list.size == 0) {
                                page--;
                            } else {
                                adapter?.addData(list)
                            }

                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Only later pages are stepped back, so a failed refresh leaves page at 1.
                    if (page > 1) page--;
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    // The same callback serves both refresh and load-more, so both indicators are
                    // stopped whether the request succeeded or failed.
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }

}
