/*
 * Shows the user's block list as a paged list: the presenter fetches pages from the server, and
 * `getBlacklist` either replaces the adapter data (page 1) or appends to it (later pages). The
 * shared counter `p` is bumped before a load-more request and stepped back when a page comes back
 * empty or fails. Removal runs in order: the row's delete button triggers the server call, then
 * `removeUserBlack` removes the same user from the Tencent IM friendship blacklist, then drops the
 * row locally.
 */
package com.selvibex.ggvoice.ui.mine.setting.black_list

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.android.synthetic.main.activity_black_list.*
import org.jetbrains.anko.startActivity

/*
 * @Description 黑名单管理
 **/
class BlackListActivity: BaseActivity<BlackListContract.Present>(), BlackListContract.View {


    override fun getMPresenter(): BlackListContract.Present {
        // Attaches this activity as the view so presenter callbacks reach it.
        return BlackListPresent().apply { attachView(this@BlackListActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_black_list
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        // The status bar is transparent, so the top bar is padded down by the status bar height
        // plus 4 to keep its content below it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "黑名单管理"

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = BlackListAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun processLogic() {

    }

    /**
     * Page number of the last requested page; 1 means the list is being rebuilt from scratch.
     */
    var p = 1
    var adapter: BlackListAdapter? = null
    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        // Load-more advances `p` before requesting, so the result handlers can roll it back if
        // nothing usable arrives.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getBlacklist(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getBlacklist(p)
            }

        })

        // These listeners are attached with safe calls, so they take effect only if `initAll` has
        // already created the adapter.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean: BlackListBean? = this.adapter?.getItem(position)
            // Opens the profile of the blocked user, passing `black_user_id` under the `user_id`
            // extra.
            startActivity<PersonalCenterActivity>("user_id" to bean?.black_user_id)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean: BlackListBean? = this.adapter?.getItem(position)
            if (view.id == R.id.tv_delete) {
                // Passes the block record's `id` (empty string if missing) and the row position;
                // the position is used later to find and remove the row.
                mPresenter?.removeUserBlack(bean?.id ?: "", position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen reloads from page 1, replacing whatever pages were loaded
        // before.
        p = 1
        mPresenter?.getBlacklist(p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Undoes the increment made before the request. For example, if load-more moved `p` from 2
        // to 3 and the request fails, `p` returns to 2, so the next load-more asks for page 3
        // again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        p--
    }

    override fun getBlacklist(mutableList: MutableList<BlackListBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces the whole list; a null or empty result shows the empty layout instead of
        // leaving the old rows.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // An empty later page means there is nothing more to show, so `p` steps back to
                // the last page that had data.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun removeUserBlack(position: Int) {
        // Called only after the server removal succeeds; the IM blacklist is keyed by
        // `black_user_id`, not by the record `id`.
        V2TIMManager.getFriendshipManager().deleteFromBlackList(
            mutableListOf(adapter?.getItem(position)?.black_user_id), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onSuccess(t: List<V2TIMFriendOperationResult>?) {
                    adapter?.remove(position)
                    if (adapter?.data == null || adapter?.data?.size == 0) {
                        adapter?.setNewData(mutableListOf())
                        adapter?.setEmptyView(R.layout.layout_empty)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    // The row is dropped even when the IM call fails, since the server side
                    // already removed it; only a toast with the error code is shown.
                    adapter?.remove(position)
                    if (adapter?.data == null || adapter?.data?.size == 0) {
                        adapter?.setNewData(mutableListOf())
                        adapter?.setEmptyView(R.layout.layout_empty)
                    }
                    ToastUtils.showShort("聊天黑名单移除失败($code)")
                }
            }
        )
    }
}
