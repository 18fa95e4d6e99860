/*
 * Shows one paged list of gift log entries whose kind comes from the "type" argument. initAll
 * reads the type and binds a GiftLogAdapter to the RecyclerView. setListener hooks pull-to-refresh
 * and load-more. processLogic loads the first page and registers a view-model listener that
 * reloads page 1. requestList posts GiftLogApi with the type and page, replaces the data for page
 * 1, appends it for later pages, and then ends both the refresh and load-more animations.
 */
package com.galnera.application.ui.index4.giftlog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.dynamic.pinglun.detail.PingLunDetailViewModel
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call

class GiftLogFragment : BaseFragment() {
    companion object {
        /**
         * The bundle becomes the fragment's arguments; a null bundle leaves type at its default of
         * 1.
         */
        fun newInstance(bundle: Bundle?): GiftLogFragment {
            val yaoQing3ZhiJinFragment = GiftLogFragment()
            yaoQing3ZhiJinFragment.arguments = bundle
            return yaoQing3ZhiJinFragment
        }
    }

    internal var adapter: GiftLogAdapter? = null

    private val viewModel: PingLunDetailViewModel by viewModels()


    private var type = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_general0
    }


    override fun initAll() {

        // Falls back to 1 both when the key is missing and when arguments is null.
        type = arguments?.getInt("type", 1) ?: 1

        adapter = GiftLogAdapter(ArrayList<GiftLogApi.Bean>())
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // setEmptyView with a layout id in requestList inflates into the bound RecyclerView, so
        // the adapter must be bound first.
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.recyclerView))
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the response replace the list rather than extend it.
                    setPage(1)
                    requestList(page)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Moves to the next page, for example 3 to 4, and that response is appended.
                    setPage(page + 1)
                    requestList(page)
                }
            })


        adapter?.setOnItemClickListener { adapter, view, position ->
            this.adapter?.getItem(position)?.let {
            }
        }
    }

    override fun processLogic() {

        requestList(page)
        // Code 1 from the view model triggers a fresh load of the first page.
        viewModel.setRequestSucceedListener { i, s ->

            if (i == 1) {
                setPage(1)
                requestList(page)
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * The parameter shadows the page property, so the callback checks the page this request was
     * made for, not any later value.
     */
    fun requestList(page: Int) {
        val request = GiftLogApi().setType(type).setPage(page)
        EasyHttp.post(this).api(request)
                .request(object : HttpCallback<HttpBaseData<List<GiftLogApi.Bean>>>(this) {
                    override fun onSucceed(data: HttpBaseData<List<GiftLogApi.Bean>>?) {
                        val list = data?.data
                        if (page == 1) {
                            // A null or empty first page clears the list and shows the empty
                            // layout.
                            if (null == list || list.size == 0) {
                                adapter?.setNewData(arrayListOf())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list)

                            }
                        } else {
                            // An empty later page adds nothing and leaves the current rows
                            // unchanged.
                            if (null != list && list.size > 0) {
                                adapter?.addData(list)
                            }
                        }
                    }

                    // Both indicators are closed whichever one started the request. The view is
                    // read null-safely in case the fragment's view is already gone.
                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.srl)
                                ?.finishLoadMore()
                    }
                })
    }


}
