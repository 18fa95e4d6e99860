/*
 * Shows a user's gift wall in a four-column grid and reloads it from the first page when it starts
 * and on each resume. initAll reads user_id from the arguments and binds the adapter, then getData
 * resets p to 1 and asks the presenter. getMyGiftWall stops the refresh and load-more of the host
 * MyInfoActivity's srl, then either replaces the list on page 1 or appends to it on later pages.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_gift_wall.*

class GiftWallFragment : BaseFragment<GiftWallContract.Present>(), GiftWallContract.View {


    var adapter: GiftWallAdapter? = null
    // Page number: getData sets it to 1, and onEmpty, onError and an empty later page each step it
    // back by one.
    var p: Int = 1
    // Stays "-1" when the arguments carry no user_id.
    var user_id: String = "-1"

    override fun getLayoutRes(): Int = R.layout.fragment_gift_wall

    companion object {
        fun newInstance(args: Bundle?): GiftWallFragment {
            val fragment = GiftWallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // A new presenter is created and attached on every access.
    override fun getMPresenter(): GiftWallContract.Present {
        var present = GiftWallPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id")?:"-1"
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = GiftWallAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { _, _, i ->
            val giftWallBean = adapter?.getItem(i)
        }
    }

    override fun processLogic() {
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, in addition to the load started from processLogic.
        getData()
    }

    override fun getContext(): Context = mContext

    fun loadMore() {

    }

    override fun onEmpty() {
        p--
    }

    override fun onError() {
        // The host cast and srl lookup sit in a try, so a different host or a missing srl is
        // ignored.
        p--
        try {
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        } catch (e: Exception) {
        }
    }

    override fun getMyGiftWall(mutableList: MutableList<GiftWallBean>?) {
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        // Page 1 replaces the data: a null or empty list clears the adapter and sets layout_empty
        // as its empty view.
        if (p == 1) {
            if (null == mutableList || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (null == mutableList || mutableList.size == 0) {
                // A later page that comes back empty steps p back by one, for example from 3 to 2.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    fun getData() {
        // Always restarts at page 1, so the reply takes the replacing branch of getMyGiftWall.
        p = 1
        // With a null mPresenter no request is sent.
        mPresenter?.getMyGiftWall(user_id)
    }
}
