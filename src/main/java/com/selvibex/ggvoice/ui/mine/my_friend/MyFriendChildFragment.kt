/*
 * Shows a paged, refreshable list of MyFriendBean rows and lets the user open a row's profile or
 * follow and unfollow from it. The "type" argument, which defaults to 1, selects which id field
 * and which follow flag each row uses, and it is sent with every list request. Pull-to-refresh
 * resets page p to 1 and load-more increments it. Presenter results come back through
 * getFollowsUser, onEmpty and onError, which close the refresh and load-more indicators and step p
 * back when a page brings nothing. After a follow request succeeds, addFollows updates that row's
 * flag locally.
 */
package com.selvibex.ggvoice.ui.mine.my_friend

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_friend_child.*
import org.jetbrains.anko.support.v4.startActivity

class MyFriendChildFragment:BaseFragment<MyFriendChildContract.Present>(),MyFriendChildContract.View{
    override fun getContext(): Context = mContext

    companion object {
        fun newInstance(bundle: Bundle?) =
                MyFriendChildFragment().apply { arguments = bundle }
    }

    override fun getMPresenter(): MyFriendChildContract.Present = MyFriendChildPresent().apply{ attachView(this@MyFriendChildFragment) }

    override fun getLayoutRes(): Int = R.layout.activity_my_friend_child

    var type = 1

    override fun initAll() {
        // If there is no arguments bundle or no "type" key, the list uses type 1.
        type = arguments?.getInt("type",1) ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyFriendChildAdapter(arrayListOf(),type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number advances before the request. If that page comes back empty, p is
                // stepped back so the next load-more asks for the same page again: for example, p
                // goes from 2 to 3, the response is empty, and p returns to 2.
                p++
                pageLoading = true
                mPresenter.getFollowsUser(p,type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                pageLoading = true
                mPresenter.getFollowsUser(p,type)
            }

        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this@MyFriendChildFragment.adapter?.getItem(position)

            // Type 1 rows identify the user by user_id and all other types by fans_id. The follow
            // button below uses the same split.
            if (type == 1)
                startActivity<PersonalCenterActivity>("user_id" to bean?.user_id)
           else
                startActivity<PersonalCenterActivity>("user_id" to bean?.fans_id)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = this@MyFriendChildFragment.adapter?.getItem(position)
            // 0 = not followed yet -> follow (1); 1 = followed -> unfollow (2)
            if (view.id == R.id.tv_focus)
                // The action code sent is 1 to follow or 2 to unfollow, chosen from the row's
                // current flag: is_focus for type 1, is_hu otherwise. Flag values other than 0 or
                // 1 send no request.
                if (type == 1)
                    when(bean?.is_focus){
                        0 -> {
                            mPresenter.addFollows(bean?.user_id ?: "",1,position)
                        }
                        1 -> {
                            mPresenter.addFollows(bean?.user_id ?: "",2,position)
                        }
                    }
                else
                    when(bean?.is_hu){
                        0 -> {
                            mPresenter.addFollows(bean?.fans_id ?: "",1,position)
                        }
                        1 -> {
                            mPresenter.addFollows(bean?.fans_id ?: "",2,position)
                        }
                    }
        }
    }

    var adapter:MyFriendChildAdapter? = null

    var p = 1

    /**
     * Set while a page request is in flight, so onError only steps p back when the failure belongs
     * to a paging request.
     */
    private var pageLoading = false

    override fun processLogic() {
        // autoRefresh fires the onRefresh listener, so the first load takes the same page-1 path
        // as pull-to-refresh.
        srl?.autoRefresh()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        pageLoading = false
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (pageLoading)
            p--
        pageLoading = false
    }

    override fun getFollowsUser(mutableList: MutableList<MyFriendBean>?) {
        pageLoading = false
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list and shows the empty layout when nothing arrives. Later
        // pages are appended, and an empty later page undoes the p increment.
        if (p == 1)
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        else
            if (mutableList == null || mutableList.size == 0)
                p--
            else
                adapter?.addData(mutableList)
    }

    /**
     * is_focus here is the action code that was sent, not the row's flag: 1 sets the flag to 1 and
     * 2 sets it to 0. The whole list is then redrawn.
     */
    override fun addFollows(is_focus: Int, position: Int) {
        val bean = adapter?.getItem(position)
        if (type == 1)
            when(is_focus){
                1 -> bean?.is_focus = 1
                2 -> bean?.is_focus = 0
            }
        else
            when(is_focus){
                1 -> bean?.is_hu = 1
                2 -> bean?.is_hu = 0
            }
        adapter?.notifyDataSetChanged()
    }

}
