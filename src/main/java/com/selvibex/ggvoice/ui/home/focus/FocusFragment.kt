/*
 * Shows three lists on the focus tab: followed rooms that are live and followed rooms that are not
 * live, both in horizontal rows, and collected parties in a vertical list. Pull-to-refresh calls
 * refreshData, which asks the presenter for all three lists as separate requests. Each reply comes
 * back through its own view callback, which stops the refresh indicators and replaces that
 * adapter's rows. Item click listeners are attached through the adapters with safe calls, so
 * adapterBindToRecyclerView must run before setListener or the taps are never wired.
 */
package com.selvibex.ggvoice.ui.home.focus

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.home.focus.focus_more.FocusMoreActivity
import com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection.PartyCollectionAdapter
import com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection.PartyCollectionBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus.*
import org.jetbrains.anko.support.v4.startActivity

class FocusFragment : BaseFragment<FocusContract.Present>() , FocusContract.View {
    private var adapterOn:LivingAdapter? = null
    private var adapterOff:NoLiveAdapter? = null
    private var adapterCollection:PartyCollectionAdapter? = null

    companion object {
        fun newInstance(args: Bundle?) : FocusFragment {
            val fragment = FocusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus
    }

    // A new presenter is created and attached on every access
    override fun getMPresenter(): FocusContract.Present = FocusPresent().apply { attachView(this@FocusFragment) }

    override fun initAll() {
        adapterBindToRecyclerView()

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                refreshData()
            }

            // Load-more requests nothing; it only ends both indicators so the footer spinner stops
            // at once.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }


        })
        // The headers pass index 0, 1 and 2, in the same order as the live, not-live and
        // collection lists here.
        ll_living.setOnClickListener {
            startActivity<FocusMoreActivity>("index" to 0)
        }
        ll_no_live.setOnClickListener {
            startActivity<FocusMoreActivity>("index" to 1)
        }
        ll_collection.setOnClickListener {
            startActivity<FocusMoreActivity>("index" to 2)
        }
        // getItem can yield null, and a missing party_id becomes an empty string rather than
        // skipping the call.
        adapterOn?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterOn?.getItem(position)
            RoomDetailActivity().enterRoomDetail(mContext,bean?.party_id?:"",2,"MainActivity")

        }
        adapterOff?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterOff?.getItem(position)
            RoomDetailActivity().enterRoomDetail(mContext,bean?.party_id?:"",2,"MainActivity")

        }
        adapterCollection?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterCollection?.getItem(position)
            // Collection rows carry their room under id rather than party_id and fall back to "0";
            // they also pass 1 where the followed lists pass 2.
            RoomDetailActivity().enterRoomDetail(mContext,bean?.id?:"0",1,"MainActivity")
        }
    }

    override fun processLogic() {
        // autoRefresh shows the refresh header and fires onRefresh, so the first load takes the
        // same path as a pull.
        srl.autoRefresh()

    }

    /**
     * Each RecyclerView gets its layout manager before its adapter is bound, and every adapter
     * starts with an empty list that the callbacks later replace.
     */
    private fun adapterBindToRecyclerView() {
        rv_living.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapterOn = LivingAdapter(arrayListOf())
        adapterOn?.bindToRecyclerView(rv_living)
        rv_no_live.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapterOff = NoLiveAdapter(arrayListOf())
        adapterOff?.bindToRecyclerView(rv_no_live)
        rv_collection.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapterCollection = PartyCollectionAdapter(arrayListOf())
        adapterCollection?.bindToRecyclerView(rv_collection)

    }
    private var p = 1
    fun refreshData(){
        // is_online 1 asks for live rooms with pageNum 3, and is_online 0 asks for rooms not live
        // with pageNum 2; the presenter routes each reply by is_online to getFollowsLiveOn or
        // getFollowsLiveOff.
        mPresenter?.getFollowsLive(1,1,3)
        mPresenter?.getFollowsLive(0,1,2)
        mPresenter?.collectionPartyList(1,2)
    }

    override fun getFollowsLiveOn(mutableList: MutableList<FocusLivingBean>?) {
        // Any of the three replies ends the indicators, so the spinner stops when the first one
        // arrives, not the last.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Null and empty both clear the old rows first, so a list that was full before the refresh
        // shows only the empty layout.
        if (mutableList.isNullOrEmpty()){
            adapterOn?.setNewData(arrayListOf())
            adapterOn?.setEmptyView(R.layout.layout_empty)
        }else{
            adapterOn?.setNewData(mutableList)

        }


    }

    override fun getFollowsLiveOff(mutableList: MutableList<FocusNoliveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (mutableList.isNullOrEmpty()){
            adapterOff?.setNewData(arrayListOf())
            adapterOff?.setEmptyView(R.layout.layout_empty)
        }else{
            adapterOff?.setNewData(mutableList)

        }

    }

    override fun collectionPartyList(mutableList: MutableList<PartyCollectionBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (mutableList.isNullOrEmpty()){
            adapterCollection?.setNewData(arrayListOf())
            adapterCollection?.setEmptyView(R.layout.layout_empty)
        }else{
            adapterCollection?.setNewData(mutableList)

        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    /**
     * Reached for any failed request; only the indicators are stopped, so each list keeps the rows
     * it showed before.
     */
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

}
