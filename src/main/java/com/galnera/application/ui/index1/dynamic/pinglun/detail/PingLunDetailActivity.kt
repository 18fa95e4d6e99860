/*
 * Shows one comment and its child replies, paged from PingLunDetailApi through EasyHttp. Intent
 * extras supply the comment id, dt_id, the reply target, floor and type. Each successful request
 * refills the header views; the child list is replaced on page 1 and appended on later pages.
 * Likes and new replies go through PingLunDetailViewModel, and when its succeed listener reports
 * code 1 a pull-to-refresh reloads page 1. The page counter shared by the refresh callbacks and
 * requestList is rolled back when a load-more fails.
 */
package com.galnera.application.ui.index1.dynamic.pinglun.detail

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_dynamic_ping_lun_detail.*
import okhttp3.Call
import org.jetbrains.anko.startActivity

class PingLunDetailActivity : BaseActivity() {
    override fun getLayoutRes() = R.layout.activity_dynamic_ping_lun_detail
    private val viewModel: PingLunDetailViewModel by viewModels()
    private var id = 0
    internal var dt_id = 0
    internal var adapter: PingLunAdapter2? = null
    //1 opens the comment input as soon as the page is shown
    private var type = 0
    internal var to_user_id: String = ""
    internal var floor: String = ""

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "评论详情"
        id = intent?.getIntExtra("id", 0) ?: 0
        dt_id = intent?.getIntExtra("dt_id", 0) ?: 0
        type = intent?.getIntExtra("type", 0) ?: 0
        // Missing extras fall back to the string "0", so addPingLun always receives non-null
        // target and floor values.
        to_user_id = intent?.getStringExtra("to_user_id") ?: "0"
        floor = intent?.getStringExtra("floor") ?: "0"

        adapter = PingLunAdapter2(arrayListOf())
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Binding is needed because setEmptyView with a layout id inflates into the adapter's
        // RecyclerView.
        adapter?.bindToRecyclerView(recyclerView)
        // The reply-to-floor bar and reply button stay hidden on this screen.
        ll_hui_fu_lzl.visibility=View.GONE
        tv_hui_fu.visibility=View.GONE
    }

    override fun setListener() {
        iv_back.setOnClickListener { onBackPressed() }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts at page 1, so requestList replaces the child list instead of
                // appending.
                this@PingLunDetailActivity.page = 1
                requestList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more raises the counter before requesting; onFail lowers it again if the
                // request fails.
                this@PingLunDetailActivity.page++
                requestList(page)
            }
        })

        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean: PingLunDetailApi.Bean.ChildBean? = adapter?.getItem(position)
            when (view.id) {
                R.id.ll_like -> {
                    // Likes the tapped child with its own dt_id and id, sending "0" for either
                    // when the bean or field is null.
                    viewModel.dianZan((bean?.dt_id ?: 0).toString(), (bean?.id ?: 0).toString())
                }
            }
        }


        ll_comment_detail.setOnClickListener {
            //开启留言评论输入框
            val dialog = DialogCommentActive(mContext, "") { value ->
                viewModel.addPingLun(dt_id, value, to_user_id, floor)
                true
            }
            dialog.show()
        }
    }


    override fun processLogic() {
        if (type == 1) {
            // Opening the input dialog before the first list request lets type 1 start with the
            // comment box shown.
            ll_comment_detail?.performClick()
        }
        requestList(page)
        // autoRefresh goes through onRefresh, so a code 1 result reloads page 1 and shows the new
        // like or reply.
        viewModel.setRequestSucceedListener { code, data ->
            if (code == 1)
                srl.autoRefresh()
        }
    }

    /**
     * The page parameter, not the field, decides below whether rows are replaced or appended.
     */
    fun requestList(page: Int) {

        EasyHttp.post(this)
                .api(PingLunDetailApi().setParameters(id, page))
                .request(object : HttpCallback<HttpBaseData<PingLunDetailApi.Bean>>(this) {
                    override fun onSucceed(result: HttpBaseData<PingLunDetailApi.Bean>?) {
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                        val t = result?.data

                        if (StringUtils.equals(t?.user_id, MyApplication.getInstance().user.id)) {

                        }
                        ImageLoader.loadHead(mContext, riv,t?.avatar)

                        tv_nickname.text = t?.nickname
                        tv_pub_time.text = t?.createtime_text
                        tv_content.text = t?.content
                        tv_ping_lun_number2.text = "评论(${t?.answernumber})"
                        tv_like.text = t?.goodnum.toString()
                        if (t?.is_good == 1) {
                            iv_like.setImageResource(R.mipmap.dong_zan1)
                        } else {
                            iv_like.setImageResource(R.mipmap.dong_zan0)
                        }
                        iv_gender.setImageResource(if ((t?.gender ?: 1) == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)

                        riv.setOnClickListener {
                            startActivity<PersonalCenterActivity>("user_id" to t?.user_id.toString())
                        }
                        // Header listeners are set again on each success, so they act on the
                        // latest header bean.
                        ll_like.setOnClickListener {
                            viewModel.dianZan((t?.dt_id ?: 0).toString(), (t?.id ?: 0).toString())
                        }

                        val listChild = result?.data?.child
                        // On page 1 an empty or missing child list clears the adapter and shows
                        // layout_empty; on later pages an empty result changes nothing, e.g. if
                        // page 3 returns no rows, the rows from pages 1 and 2 stay.
                        if (page == 1) {
                            if (listChild == null || listChild.size == 0) {
                                adapter?.setNewData(arrayListOf())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(listChild)
                            }
                        } else {
                            if (listChild != null && listChild.size != 0) {
                                adapter?.addData(listChild)
                            }
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                        // If page 3 fails the counter returns to 2, so the next load-more asks for
                        // page 3 again; page 1 is never lowered.
                        if (this@PingLunDetailActivity.page > 1) this@PingLunDetailActivity.page--
                    }

                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                    }
                })
    }


}
