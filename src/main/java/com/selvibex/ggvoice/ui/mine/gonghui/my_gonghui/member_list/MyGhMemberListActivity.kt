/*
 * Shows a paged member list for the guild_id passed in the intent, with pull-to-refresh and
 * load-more. Every load goes through the presenter's guildMember with the page counter p, and the
 * result returns in this class's guildMember. That method replaces the list on page 1 and appends
 * on later pages. Tapping a row opens MemberInfoActivity with the guild id and that member's id.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.info.MemberInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_gonghui_member_list.*
import org.jetbrains.anko.startActivity

/*
* 公会成员列表
* **/
class MyGhMemberListActivity : BaseActivity<MyGhMemberListContract.Present>(), MyGhMemberListContract.View {
    private var adapter: MyGhMemberListAdapter? = null
    /**
     * Page number of the next request; 1 means the list is rebuilt from scratch rather than
     * appended to.
     */
    private var p = 1
    /**
     * Stays empty when the intent carries no guild_id extra, and is then sent to the server as an
     * empty string.
     */
    private var guild_id = ""

    override fun getMPresenter(): MyGhMemberListContract.Present {
        var present = MyGhMemberListPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_member_list
    }

    override fun initAll() {
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        tv_title.text = "家族成员"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyGhMemberListAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.guildMember(guild_id, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onEmpty, onError or an empty page in guildMember
                // step it back so the same page is requested again.
                p++
                mPresenter?.guildMember(guild_id, p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item: MyGhMemberListBean.MemberListDTO? = this@MyGhMemberListActivity.adapter?.getItem(position)
            startActivity<MemberInfoActivity>("guild_id" to guild_id, "member_id" to item?.id)
        }
    }

    override fun processLogic() {
        mPresenter?.guildMember(guild_id, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onResume() {
        super.onResume()
        // Restarts from the first page each time the screen resumes, including on return from
        // MemberInfoActivity.
        p = 1
        mPresenter?.guildMember(guild_id, p)
    }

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

    //获取公会成员列表
    override fun guildMember(bean: MyGhMemberListBean?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // The count comes from the response itself, not from the number of rows loaded so far.
        tv_title.text = "家族成员(${bean?.memberCount})"
        val mData: List<MyGhMemberListBean.MemberListDTO>? = bean?.memberList

        // For example, with p = 3 and an empty page, nothing is added and p drops to 2, so the
        // next load-more asks for page 3 again.
        if (p == 1) {
            if (mData == null || mData.isEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mData)
            }
        } else {
            if (!mData.isNullOrEmpty()) {
                adapter?.addData(mData)
            } else {
                p--
            }
        }
    }
}
