/*
 * Shows one paged list of interaction records: type 1 loads from HuDongList1Api and any other type
 * from HuDongList2Api, and both parse into HuDongList1Api.Bean. initAll reads the type and binds a
 * HuDongListAdapter with a loading empty view. processLogic makes the first request.
 * Pull-to-refresh resets the page counter to 1 and load-more increments it, each before calling
 * requestList. Whatever the result, requestList stops both refresh indicators; it then replaces
 * the list on page 1 or appends to it on later pages.
 */
package com.selvibex.ggvoice.ui.message.hudong

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HuDongFragment : BaseFragment() {

    private var adapter : HuDongListAdapter? = null

    companion object{  // 静态的内部类
        /**
         * The activity puts "type" into this Bundle, and initAll reads it back.
         */
        fun newInstance(args: Bundle?): HuDongFragment {
            val fragment = HuDongFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var type = 1

    override fun initAll() {
        // Without arguments this gives 0. Since that is not 1, the second api and the "liked" row
        // text are used.
        type = arguments?.getInt("type")?:0

        adapter = HuDongListAdapter(ArrayList(),type)

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(mContext)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter =adapter
        // Binding here gives the adapter the RecyclerView against which setEmptyView inflates its
        // layout id.
        adapter?.bindToRecyclerView(view?.findViewById(R.id.recyclerView))
        // This loading placeholder stays until page 1 comes back empty, which swaps in
        // layout_empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting page to 1 makes onSucceed replace the data instead of appending to it.
                page = 1
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // If the next page comes back empty, onSucceed decrements the counter. For
                // example, an empty page 3 sets it back to 2, and the next load-more asks for 3
                // again.
                page ++
                requestList()
            }
        })

        adapter?.setOnItemClickListener { baseQuickAdapter, view,i ->
            adapter?.getItem(i)?.let {
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_general0
    }

    override fun processLogic() {
        requestList()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun requestList(){
        EasyHttp.post(this)
            .api(if (type == 1) HuDongList1Api().setPage(page) else HuDongList2Api().setPage(page))
            .request(object : HttpCallback<HttpBaseData<List<HuDongList1Api.Bean>>>(this){
                override fun onSucceed(result: HttpBaseData<List<HuDongList1Api.Bean>>?) {
                    // Adapter and refresh-layout updates are posted to the main thread.
                    requireActivity().runOnUiThread {
                        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                        val newData = result?.data
                        // On page 1, a null or empty result clears the list and switches to the
                        // empty layout; any data replaces the list.
                        if (page == 1) {
                            if (newData == null || newData.size == 0) {
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(newData)
                            }
                        } else {
                            if (newData == null || newData.size == 0) {
                                page--
                            } else adapter?.addData(newData)
                        }
                    }
                }

                // This runs after the base failure handling. It only stops the indicators and
                // leaves the list and page counter untouched.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                }
            })
    }

}
