/*
 * Shows a paged invitation list in a pull-to-refresh layout backed by InviteAdapter. processLogic
 * starts an automatic refresh. The refresh and load-more listeners set page and call requestList,
 * and the response replaces the list for page 1 or appends to it for later pages. After every
 * response the adapter rows are renumbered, so InviteAdapter can draw ranks from each bean's
 * index.
 */
package com.galnera.application.ui.index4.invite.income

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_general0.*

class InviteFragment : BaseFragment() {

    private var type = 1
    var adapter: InviteAdapter? = null

    companion object {
        fun newInstance(args: Bundle?): InviteFragment {
            val fragment = InviteFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_general0
    }

    override fun initAll() {
        // A missing argument bundle yields 0 rather than the field's initial 1.
        type = arguments?.getInt("type") ?: 0
        adapter = InviteAdapter(ArrayList(), type)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = adapter
        adapter?.bindToRecyclerView(recyclerView)
        // This loading view shows until the first response arrives, and an empty first page swaps
        // it for layout_empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)




    }

    override fun setListener() {
       srl?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
           override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from page 1, so its response replaces the list instead
                // of appending.
                page=1
                requestList()
           }

           override fun onLoadMore(refreshLayout: RefreshLayout) {
               page += 1
               requestList()
           }
       })


        adapter?.setOnItemClickListener{ _, _, position -> adapter?.getItem(position)
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }


    private fun requestList() {

        EasyHttp.post(this).api(InviteListApi().setParameters(page)).request(object  : HttpCallback<HttpBaseData<List<InviteListApi.Bean>>>(this) {
            override fun onSucceed(result: HttpBaseData<List<InviteListApi.Bean>>?) {

                requireActivity().runOnUiThread {
                    // Both the refresh and load-more indicators are finished, whichever one
                    // started the request.
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                    val list = result?.data
                    if (page == 1) {
                        if (list == null || list.size == 0) {
                            adapter?.setNewData(ArrayList())
                            adapter?.setEmptyView(R.layout.layout_empty)

                        } else {
                            adapter?.setNewData(list)

                        }
                    } else {
                        if (list == null || list.size == 0) {
                            // An empty later page rolls page back, so the next load-more asks for
                            // the same page again instead of skipping past it.
                            page -= 1
                        } else {
                            adapter?.addData(list)
                        }

                    }
                    // Renumbering runs over the whole list, so after an append the row at position
                    // 20 gets index 20 and its rank text reads 21.
                    adapter?.data?.forEachIndexed { index, bean ->
                        bean.index=index
                    }
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }
        })
    }
}
