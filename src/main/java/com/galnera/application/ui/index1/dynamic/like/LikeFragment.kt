/*
 * Shows a list fetched for one id, where the fragment's arguments choose between LikeListApi and
 * GiftListApi, and LikeAdapter renders both results. newInstance stores the Bundle, initAll reads
 * "id" and "type" and wires the RecyclerView, and processLogic then loads page 1. Each response
 * for page 1 replaces the adapter's rows, and later pages are appended.
 */
package com.galnera.application.ui.index1.dynamic.like

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class LikeFragment : BaseFragment() {
    companion object {
        fun newInstance(args: Bundle?): LikeFragment {
            val fragment = LikeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: LikeAdapter? = null
    private var dt_id = 1
    private var type = 1
    override fun getLayoutRes(): Int {
        return R.layout.fragment_like
    }

    override fun initAll() {
        // When the arguments or a key are missing, both values fall back to 1.
        dt_id = arguments?.getInt("id", 1) ?: 1
        type = arguments?.getInt("type", 1) ?: 1

        // The adapter takes type at creation, so the row text follows the same value that picks
        // the API in requestList.
        adapter = LikeAdapter(ArrayList(), type)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The empty view in requestList is given as a layout id, which the adapter inflates
        // against the RecyclerView bound here.
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = adapter?.getItem(i)
        }
    }

    override fun processLogic() {
        requestList(1)
    }

    /**
     * The page number goes straight to setParameters along with dt_id, and both APIs are decoded
     * as a list of LikeListApi.Bean.
     */
    fun requestList(page: Int) {
        // type 2 lists the gifts sent instead of the likes
        var api: IRequestApi = LikeListApi().setParameters(dt_id, page)
        if (type == 2) {
            api = GiftListApi().setParameters(dt_id, page)
        }
        EasyHttp.post(this).api(api).request(object : HttpCallback<HttpBaseData<List<LikeListApi.Bean>>>(this@LikeFragment) {
            override fun onSucceed(result: HttpBaseData<List<LikeListApi.Bean>>?) {
                val list = result?.data
                // Page 1 replaces all rows and shows layout_empty when the data is null or empty.
                // A later page with no items leaves the rows unchanged, so a page 2 that returns 0
                // items keeps the page-1 list.
                if (page == 1) {
                    if (list == null || list.size == 0) {
                        adapter?.setNewData(ArrayList())
                        adapter?.setEmptyView(R.layout.layout_empty)
                    } else {
                        adapter?.setNewData(list)
                    }
                } else if (list != null && list.size != 0) {
                    adapter?.addData(list)
                }
            }

            override fun onEnd(call: Call?) {
                super.onEnd(call)
            }
        })
    }
}
