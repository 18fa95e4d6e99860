/*
 * Shows a paged friend list in a pull-to-refresh RecyclerView, and lets the user open a profile or
 * toggle following from each row. initAll reads the list type and sets up the adapter, setListener
 * wires refresh, load-more and row clicks, and processLogic makes the first request and listens to
 * FriendListViewModel. requestList posts the current page and type, then replaces or appends rows.
 * A successful follow change reports index 1, which resets page to 1 and reloads.
 */
package com.selvibex.ggvoice.ui.message.friend

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_general0.*
import org.jetbrains.anko.support.v4.startActivity

class FriendListFragment :BaseFragment(){

    private val viewModel: FriendListViewModel by viewModels()

    private var adapter:FriendListAdapter?=null

    private var type=1
    override fun getLayoutRes(): Int =R.layout.fragment_general0
    override fun initAll() {
        // Arguments come from newInstance; with no bundle the type becomes 0, and getInt also
        // gives 0 when the key is missing.
        type=arguments?.getInt("type")?:0
        adapter= FriendListAdapter(ArrayList())
        recyclerView?.layoutManager=LinearLayoutManager(mContext)
        recyclerView?.adapter=adapter
        // The empty view set on the next line is inflated against this bound RecyclerView, so
        // binding comes first.
        adapter?.bindToRecyclerView(recyclerView)
        // This loading placeholder stays until a first page comes back empty, when requestList
        // swaps it for layout_empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, whose results replace the whole list.
                page=1
                requestList()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // If the new page comes back empty, requestList steps page back again.
                page++
                requestList()
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->

            val bean= adapter?.getItem(position)

            // user_id is used first, then fans_id, then an empty string, so a row with only
            // fans_id still opens that profile.
            startActivity<PersonalCenterActivity>(
                "user_id" to (bean?.user_id?:bean?.fans_id?:"").toString()
            )
        }

        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean= adapter?.getItem(position)

            when(view.id){
                R.id.bt_follow->{
                    // is_follow 0 sends a follow (type 1) and 1 sends an unfollow (type 0); null
                    // or any other value does nothing. The row is not changed here, because a
                    // success reloads the list.
                    when(bean?.is_follow){
                        0->{
                            viewModel.follow(1, bean?.user_id?:bean?.fans_id?:"")
                        }
                        1->{
                            viewModel.follow(0, bean?.user_id?:bean?.fans_id?:"")
                        }
                    }

                }
            }
        }

    }

    override fun processLogic() {
        requestList()

        // a follow state change reloads the list from the first page
        viewModel.setRequestSucceedListener(){ index, _ ->
            when(index){
                1->{
                    page=1
                    requestList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()



    }

    private fun requestList(){
        EasyHttp.post(this)
            .api(FriendListApi()
                .setPage(page)
                .setType(type))
            .request(object : HttpCallback<HttpBaseData<MutableList<FriendListApi.Bean>>?>(this){

                override fun onSucceed(result: HttpBaseData<MutableList<FriendListApi.Bean>>?) {

                    // Rows and refresh state are views, so they are updated on the UI thread.
                    requireActivity().runOnUiThread {
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                        val list=result?.data
                        // A first page that is null or empty clears the rows and shows
                        // layout_empty; otherwise its rows replace the list.
                        if (page==1) {
                            if (list==null||list.isEmpty()) {
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            }else{
                                adapter?.setNewData(list)
                            }
                        }else{
                            // For example, if page 3 comes back empty, page drops to 2, so the
                            // next load-more asks for page 3 again.
                            if(list==null||list.isEmpty()){
                                --page
                            }else{
                                adapter?.addData(list)
                            }

                        }

                    }

                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Both indicators are stopped because either refresh or load-more may have
                    // started this request.
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }

    companion object{
        /**
         * The bundle becomes the arguments that initAll reads for "type".
         */
        fun newInstance(bundle: Bundle?):FriendListFragment{
            return FriendListFragment().apply {
                arguments=bundle
            }
        }
    }



}
