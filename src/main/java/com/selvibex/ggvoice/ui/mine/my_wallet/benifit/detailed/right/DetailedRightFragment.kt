/*
 * Shows a paged list of records in a RecyclerView with SmartRefreshLayout pull-to-refresh and
 * load-more. Refresh resets p to 1, while load-more increments it before asking the presenter for
 * that page with type 2. The presenter answers through getMySoundCoinRecord or onError. Each
 * callback first stops both the refresh and load-more animations. Page 1 replaces the adapter data
 * and later pages append to it.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_friend_child.*

class DetailedRightFragment : BaseFragment<DetailedRightContract.Present>(),DetailedRightContract.View {

    var adapter: DetailedRightAdapter?=null
    // The current page number, starting at 1. The listener advances it, and the result callbacks
    // step it back when no data arrives.
    var p = 1
    override fun getLayoutRes() = R.layout.activity_my_friend_child

    override fun getMPresenter(): DetailedRightContract.Present {
        return DetailedRightPresent().apply {
            attachView(this@DetailedRightFragment)
        }
    }

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = DetailedRightAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getMySoundCoinRecord(2,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getMySoundCoinRecord(2,p)
            }
        })
    }

    override fun processLogic() {
        // Fires onRefresh, so the first page load starts here.
        srl?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Steps p back so that after a failed load-more, the next onLoadMore, which increments
        // first, asks for the same page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getMySoundCoinRecord(mutableList: MutableList<DetailedRightBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // On page 1, a null or empty result clears the list and shows layout_empty.
        if (p==1){
            if (mutableList==null||mutableList.size == 0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            if (mutableList==null||mutableList.size == 0){
                // An empty later page rolls p back. For example, if page 3 returns nothing, p
                // becomes 2, so the next load-more requests page 3 again.
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DetailedRightFragment {
            return DetailedRightFragment().apply {
                arguments = bundle
            }
        }
    }

}
