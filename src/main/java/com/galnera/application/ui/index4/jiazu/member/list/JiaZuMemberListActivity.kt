/*
 * Shows a paged list of family members fetched from the server and opens a member's detail screen
 * when a row is tapped. initAll styles the status bar, reads the intent extras and binds an empty
 * adapter to the RecyclerView. onResume and pull-to-refresh reset page to 1 before calling
 * requestList, while load-more increments page first. requestList replaces the list for page 1 and
 * appends for later pages; it steps page back when a later page fails or comes back empty, so the
 * next load-more asks for the same number again. onEnd stops both refresh indicators whatever the
 * outcome.
 */
package com.galnera.application.ui.index4.jiazu.member.list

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

class JiaZuMemberListActivity : BaseActivity() {

    private var type = 1
    private var memberId = ""
    var adapter: JiaZuMemberListAdapter? = null
    override fun getLayoutRes() = R.layout.activity_jia_zu_other_list

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Adds the status bar height plus 4 to the top padding so the bar's content sits below the
        // transparent status bar.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        tv_title.text = "家族成员"
        type = intent?.getIntExtra("type", 1) ?: 1
        // Defaults to an empty string when the extra is absent; this value is sent as the guild id
        // in requestList.
        memberId = intent?.getStringExtra("id") ?: ""

        adapter = JiaZuMemberListAdapter(mutableListOf())
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        // Binding the adapter to rv is what lets setEmptyView inflate a layout id into the list
        // later.
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestList()
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->

            startActivity<JiaZuMemberInfoActivity>(
                "id" to adapter?.getItem(position)?.id
            )
        }
    }

    /**
     * The list reloads from page 1 every time the screen resumes, for example on return from the
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        requestList()
    }
    override fun processLogic() {}

    private fun requestList() {
        EasyHttp.post(this)
            .api(JiaZuMemberListApi().setPage(page).setGuildId(memberId))
            .request(object : HttpCallback<HttpBaseData<JiaZuMemberListApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<JiaZuMemberListApi.Bean>?) {
                    // Adapter changes are made on the UI thread.
                    runOnUiThread {
                        val resultData = result?.data?.memberList
                        if (page == 1) {
                            if (resultData == null || resultData.size == 0) {
                                adapter?.setNewData(mutableListOf())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(resultData)
                            }
                        } else {
                            // Example: page 3 comes back empty, so page drops to 2 and the next
                            // load-more requests 3 again.
                            if (resultData == null || resultData.size == 0) page--
                            else adapter?.addData(resultData)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (page > 1) page--
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }
}
