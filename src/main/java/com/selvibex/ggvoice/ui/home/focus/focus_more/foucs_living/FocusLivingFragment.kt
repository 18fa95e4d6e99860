/*
 * Shows followed live rooms in a pull-to-refresh list with paging. processLogic starts an auto
 * refresh, whose onRefresh resets p to 1 and asks the presenter for data. onLoadMore raises p
 * first. Results return to getFollowsLive, which replaces the list on page 1 and appends on later
 * pages. An empty later page, an onEmpty or an onError steps p back by one. Tapping a row opens
 * the room detail for its party_id.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*

class FocusLivingFragment : BaseFragment<FocusLivingContract.Present>(), FocusLivingContract.View {

    var adapter: FocusLivingAdapter? = null
    var p: Int = 1
    private var present: FocusLivingContract.Present? = null
    // The presenter is created on first use, attached to this view and cached, so every request
    // and callback shares one instance.
    override fun getMPresenter(): FocusLivingContract.Present {
        present?.let { return it }
        val mPresent = FocusLivingPresent()
        mPresent.attachView(this)
        present = mPresent
        return mPresent
    }

    companion object {
        fun newInstance(args: Bundle?): FocusLivingFragment {
            val fragment = FocusLivingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus_living
    }

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = FocusLivingAdapter(ArrayList())
        // adapter stays null until this runs, so the adapter?. calls in setListener register
        // nothing if they run earlier.
        adapter?.bindToRecyclerView(rv)
    }

    /**给控件添加监听**/
    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p rises before the request, so the request asks for the new page; for example,
                // at p=3 it sends page 4, and if that page comes back empty, getFollowsLive sets p
                // back to 3.
                p += 1
                getMPresenter().getFollowsLive(1,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().getFollowsLive(1,p)
            }

        })
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = adapter?.getItem(i)
            RoomDetailActivity().enterRoomDetail(
                mContext,
                bean?.party_id ?: "",
                2,
                "FocusMoreActivity"
            )
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getFollowsLive(data: MutableList<FocusLivingBean>?) {
        // Both spinners are finished because the callback cannot tell whether a refresh or a load
        // more started the request.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            // On page 1, a null or empty result clears old rows and shows layout_empty instead of
            // leaving stale data.
            if (data == null || data.size == 0) {
                adapter?.setNewData(java.util.ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(data)
            }
        } else {
            if (data == null || data.size == 0) {
                p -= 1
            } else {
                adapter?.addData(data)
            }
        }
    }
    // Like onError, this finishes both spinners and lowers p by one, so the next load more asks
    // for the same page number again.
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p-=1
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p-=1

    }
}
