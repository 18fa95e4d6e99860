/*
 * Shows the user's invite code, earnings, weekly counts and rules, and a paged list of invited
 * users. The view model loads the summary into inviteBean and submits a code entered in
 * DialogInviteCode2. When the view model reports a type 1 success, the dialog is closed. The list
 * is fetched through EasyHttp one page at a time into InviteAdapter. The page property holds the
 * last page requested: refresh resets it to 1, and load-more steps it forward.
 */
package com.galnera.application.ui.index4.invite

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.invite.dialog.DialogShare
import com.galnera.application.ui.index4.invite.my.InviteAdapter
import com.galnera.application.ui.index4.invite.my.MyInviteListApi
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import java.util.Objects

class InviteActivity2 : BaseActivity() {
    /**
     * The view model is created lazily on first access and is scoped to this activity.
     */
    private val viewModel: InviteViewModel by viewModels()
    var adapter: InviteAdapter? = null
    private var inviteDialog: DialogInviteCode2? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_invite2
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The top padding pushes the top bar below the transparent status bar, plus 4 px.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0, BarUtils.getStatusBarHeight() + 4, 0, 0
        )


        // The list starts empty and shows the loading view until the first page response replaces
        // it.
        adapter = InviteAdapter(ArrayList(), 2)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // inviteDialog is only assigned in processLogic, so a tap before that does nothing because
        // of the safe call.
        findViewById<TextView>(R.id.tv_right).setOnClickListener { inviteDialog?.show() }
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the response replace the adapter's data instead of
                // adding to it.
                page = 1
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. It is stepped back if that page comes
                // back empty or the request fails.
                page++
                requestList()
            }

        })

        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            // This copies whatever the code view shows at the moment of the tap.
            ClipboardUtils.copyText(findViewById<TextView>(R.id.tv_invite_code).text.toString())
            ToastUtils.showShort("已复制")
        }

        findViewById<TextView>(R.id.btn_submit).setOnClickListener { showShareDialog() }
    }

    override fun processLogic() {
        // Only type 1, the submit path, sends the code. Type 0, which the dialog sends on every
        // dismissal, is ignored.
        inviteDialog = DialogInviteCode2(mContext) { invite_code, type ->
            if (type == 1) {

                viewModel.addInvite(invite_code)
            }
        }

        page = 1
        requestList()

        viewModel.requestInviteBean()

        // A null summary is skipped, and a null field is shown as empty text.
        viewModel.inviteBean.observe(this, { it ->
            if (it == null) return@observe
            findViewById<TextView>(R.id.tv_invite_code).text = it?.invite_no ?: ""
            findViewById<TextView>(R.id.tv_this_day).text = it.today_money ?: ""
            findViewById<TextView>(R.id.tv_last_day).text = it.total_money ?: ""

            findViewById<TextView>(R.id.tv_week_number).text = it.week_now_num ?: ""
            findViewById<TextView>(R.id.tv_last_week_number).text = it.last_week_num ?: ""
            findViewById<TextView>(R.id.tv_all_week_number).text = it.total_num ?: ""
            findViewById<TextView>(R.id.tv_invite_rule).text = it.invite_rule ?: ""
        })

        // Dismissing here makes the dialog send type 0 back to the callback above, which ignores
        // it.
        viewModel?.setRequestSucceedListener { type, result ->
            if (type == 1) {
                inviteDialog?.dismiss()
            }
        }
    }


    private fun showShareDialog() {
        // requireNonNull throws if setRequestResultListener returns null. The result listener does
        // nothing.
        val dailog = Objects.requireNonNull(
            DialogShare.newInstance(
                Bundle().apply {
                    putInt("type", 1)
                }
            ).setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                override fun result(type: Int, result: Any?) {
                }
            })
        )
        dailog?.show(supportFragmentManager, "showShareDialog")
    }

    private fun requestList() {
        EasyHttp.post(this@InviteActivity2)
            .api(MyInviteListApi().setParameters(page))
            .request(object :
                HttpCallback<HttpBaseData<List<MyInviteListApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<MyInviteListApi.Bean>>?) {
                    // The views are only touched on the UI thread.
                    runOnUiThread {
                        // Both finish calls are made because the same callback serves refresh and
                        // load-more.
                        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

                        val list = result?.data
                        // On page 1, an empty result shows the empty layout. On a later page, say
                        // page 3, an empty result moves page back to 2, so the next load-more asks
                        // for page 3 again and nothing is appended.
                        if (page == 1) {
                            if (list == null || list.size == 0) {
                                adapter?.setNewData(ArrayList());
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list);
                            }
                        } else {
                            if (list == null || list.size == 0) {
                                page--;
                            } else {
                                adapter?.addData(list);
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    // Page 1 is never stepped back below 1, so a failed refresh keeps the existing
                    // rows.
                    super.onFail(e)
                    runOnUiThread {
                        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                        // A failed later page goes back so the next load-more asks for it again.
                        if (page > 1) {
                            page--
                        }
                    }
                }
            })
    }
}
