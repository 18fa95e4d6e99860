/*
 * Shows a four-column grid of GiftWallBean items for one user and refreshes it on pull.
 * processLogic asks the presenter once, and each pull calls getData again. The presenter answers
 * through getMyGiftWall, onEmpty or onError, and each of these ends the refresh.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_gift_wall.*

/**
 * The gift wall of the user in the "user_id" argument, as a tab of a profile page; unlike
 * GiftWallFragment it pulls to refresh on its own instead of through MyInfoActivity.
 */
class GiftWallFragment2 : BaseFragment<GiftWallContract.Present>(), GiftWallContract.View {

    var adapter: GiftWallAdapter? = null
    // user_id stays empty when the arguments hold no "user_id". The empty value is still sent to
    // the presenter, which decides what an empty id means.
    var user_id: String = ""

    override fun getLayoutRes(): Int = R.layout.fragment_gift_wall

    companion object {
        fun newInstance(args: Bundle?): GiftWallFragment2 {
            val fragment = GiftWallFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMPresenter(): GiftWallContract.Present {
        val present = GiftWallPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = GiftWallAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
        // Until a reply arrives, the empty view is the loading layout. getMyGiftWall swaps it for
        // the plain empty layout when a null or empty reply comes back.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
        // Only pull to refresh is enabled, because getData fetches the whole list in one request
        // with no paging.
        srl.setEnableLoadMore(false)
    }

    override fun setListener() {
        srl.setOnRefreshListener { getData() }
    }

    override fun processLogic() {
        getData()
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {
        srl?.finishRefresh()
    }

    override fun onError() {
        srl?.finishRefresh()
    }

    override fun getMyGiftWall(mutableList: MutableList<GiftWallBean>?) {
        srl?.finishRefresh()
        // A null reply, which GiftWallPresent passes on when the response body is null, is handled
        // the same way as an empty list.
        if (mutableList.isNullOrEmpty()) {
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(mutableList)
        }
    }

    fun getData() {
        mPresenter?.getMyGiftWall(user_id)
    }
}
