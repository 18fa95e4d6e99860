/*
 * Shows a three-column grid of hats for the category passed as "type", paging through HatPresent.
 * Pull-to-refresh resets page p to 1 and load-more increments it. The empty, error and list
 * callbacks roll p back when a page brings nothing, so the next load-more retries that page.
 * Tapping a cell makes it the only checked item and broadcasts its gif image (code 1005) and a
 * joined field list (code 1006) through EventBusUtils.
 */
package com.selvibex.ggvoice.ui.mine.attire.hat

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.MyUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HatFragment : BaseFragment<HatContract.Present>(), HatContract.View {
    companion object {
        fun newInstance(args: Bundle?): HatFragment {
            val fragment = HatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter :HatAdapter? = null
    var type = 1
    /**
     * Current page number, starting at 1, shared by the refresh, load-more and result callbacks.
     */
    var p = 1
    var attire_id = ""

    override fun getMPresenter(): HatContract.Present {
        return HatPresent().apply {
            attachView(this@HatFragment)
        }
    }

    override fun initAll() {
        // With no arguments the type is 1; a bundle without a "type" key yields Bundle.getInt's
        // default of 0.
        type = if (arguments == null) 1 else arguments?.getInt("type")!!
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 3)
        adapter = HatAdapter(mutableListOf())
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getAttireList(type, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getAttireList(type, p)
            }

        })

        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            // Clearing every flag before setting one keeps at most one item checked. The full
            // notify redraws the old highlight because its position is not tracked.
            adapter?.data?.forEach { bean ->
                bean.isChecked = false
            }
            bean?.isChecked = true
            // Falls back to an empty id when no bean exists at that position.
            attire_id = bean?.id ?: ""
            adapter?.notifyDataSetChanged()
            EventBusUtils.post(EventBusUtils.EventMessage(1005, bean?.gif_image))
            // id, title, price, image, category, days
            val list = mutableListOf(bean?.id ?: "", bean?.title ?: "", bean?.price ?: "", bean?.file_image ?: "", "头饰", bean?.limit_day ?: "")
            // The list keeps the field order named in the comment above, with the category fixed,
            // and is joined into one string before posting.
            EventBusUtils.post(EventBusUtils.EventMessage(1006, MyUtils.listToString(list)))
        }
    }

    override fun processLogic() {
        // First load uses the initial page 1 and the type read in initAll.
        mPresenter?.getAttireList(type, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_hat
    }

    override fun onEmpty() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment, e.g. a failed load-more of page 3 leaves p at 2, so the next
        // load-more asks for 3 again; a failed refresh drops p to 0.
        p--
    }

    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun getAttireList(mutableList : MutableList<HatBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Page 1 replaces the list; an empty first page clears it and shows the empty layout.
        if (p == 1) {
            if (!mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (!mutableList.isNullOrEmpty()) {
                adapter?.addData(mutableList)
            } else {
                // An empty later page keeps p at the last page that returned data.
                p--
            }
        }
    }

}
