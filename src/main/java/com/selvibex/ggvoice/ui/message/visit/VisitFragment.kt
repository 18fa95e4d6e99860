/*
 * Loads a paged list of users from one of three endpoints chosen by "type", shows it in a
 * VisitListAdapter, and supports pull-to-refresh and load-more through SmartRefreshLayout. page is
 * shared state: refresh sets it to 1, load-more increments it, and an empty later page steps it
 * back. Tapping an item opens PersonalCenterActivity. The row button calls follow on
 * FriendListViewModel, whose success callback reloads from page 1 when it reports type 1.
 * Listeners attach to the adapter built in initAll, and while adapter is null the ?. calls do
 * nothing.
 */
package com.selvibex.ggvoice.ui.message.visit

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.message.friend.FriendListViewModel
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import org.jetbrains.anko.support.v4.startActivity

class VisitFragment:BaseFragment() {
    private val viewModel by viewModels<FriendListViewModel>()
    private var type=1
    var adapter: VisitListAdapter? = null
    override fun getLayoutRes(): Int=R.layout.fragment_general0
    override fun processLogic() {
        requestList()
        // Only a reported _type of 1 triggers a reload. The id is ignored.
        viewModel.setRequestSucceedListener { _type, id ->
            if(_type==1){
                page=1
                requestList()
            }
        }
    }

    override fun initAll() {
        // If arguments exist but lack "type", getInt yields 0, and requestList then uses
        // VisitListApi through its else branch. Null arguments give 1.
        type=arguments?.getInt("type")?:1
        adapter= VisitListAdapter(ArrayList(),type)
        getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager= LinearLayoutManager(mContext)
        getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter=adapter
        // Binding lets the adapter inflate empty-view layouts by id into this RecyclerView.
        adapter?.bindToRecyclerView(getView()?.findViewById<RecyclerView>(R.id.recyclerView))
        // This loading placeholder stays until the first response. An empty first page replaces it
        // with layout_empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        getView()?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestList()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestList()
            }
        })
        adapter?.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean=this@VisitFragment.adapter?.getItem(position)
            // Fall back to fans_id, then id, when user_id is missing
            var user_id=bean?.user_id?:""
            if (user_id.isNullOrEmpty()){
                user_id=bean?.fans_id?:""
            }
            if (user_id.isNullOrEmpty()){
                user_id=bean?.id?:""
            }
            // The resolved id may still be empty if user_id, fans_id and id are all missing.
            startActivity<PersonalCenterActivity>("user_id" to user_id)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean=this@VisitFragment.adapter?.getItem(position)
            var user_id=bean?.user_id?:""
            if (user_id.isNullOrEmpty()){
                user_id=bean?.fans_id?:""
            }
            if (user_id.isNullOrEmpty()){
                user_id=bean?.id?:""
            }
            // Only the tv_btn child is handled. Other child views ignore the click.
            when(view.id){
                R.id.tv_btn->{
                    // For type 1, follow(1) is sent when the user is not followed or when is_hu is
                    // 0. For example, is_follow=1 with is_hu=0 still sends follow(1). A null bean
                    // counts as not followed.
                    if(type==1){
                        if((bean?.is_follow?:0)==0||bean?.is_hu==0){
                            viewModel.follow(1,user_id)
                        }else{
                            viewModel.follow(0,user_id)
                        }
                    }else{
                        // Other types look only at is_follow.
                        if((bean?.is_follow?:0)==0){
                            viewModel.follow(1,user_id)
                        }else{
                            viewModel.follow(0,user_id)
                        }
                    }
                }
            }
        }
    }

    private fun requestList() {
        // Type 1 uses RecentFollowApi, 2 uses NearUserApi, and 3 or any other value uses
        // VisitListApi. Every response is parsed as a list of VisitListApi.Bean.
        val api: IRequestApi = when(type){
            1->{
                RecentFollowApi().setPage(page)
            }
            2->{
                NearUserApi().setPage(page)
            }
            3->{
                VisitListApi().setPage(page)
            }
            else->{
                VisitListApi().setPage(page)
            }
        }
        EasyHttp.post(this)
            .api(api)
            .request(object : HttpCallback<HttpBaseData<List<VisitListApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<VisitListApi.Bean>>?) {
                    // Adapter and refresh-layout updates are posted to the main thread.
                    requireActivity().runOnUiThread {
                        // Both finish calls run, so whichever gesture started the request stops
                        // its spinner.
                        getView()?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                        getView()?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                        val list = result?.data
                        // Page 1 replaces the whole list, while later pages append.
                        if (page == 1) {
                            if (list.isNullOrEmpty()) {
                                adapter?.setNewData(ArrayList<VisitListApi.Bean>())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list)
                            }
                        } else {
                            if (list.isNullOrEmpty()) {
                                // Undoes the increment from onLoadMore. For example, if page 3
                                // comes back empty, page returns to 2, and the next load-more asks
                                // for page 3 again.
                                page--;
                            } else {
                                adapter?.addData(list)
                            }
                        }
                    }
                }

                // Only stops both spinners. The list and page are left as they are.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    getView()?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                    getView()?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                }
            })
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which initAll reads for "type".
         */
        fun newInstance(args: Bundle?): VisitFragment {
            val fragment = VisitFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
