/*
 * Shows the home recommend tab: a vertical list of party rooms, a horizontal list of live rooms,
 * and tiles that open card and order screens. A presenter made in getMPresenter is attached to
 * this fragment; refreshData asks it for both rank lists, and its answers come back through the
 * View callbacks, which stop the refresh indicators and fill the two adapters. The skill list is
 * requested separately, two seconds after processLogic or from getHomeSwitch, and the order tiles
 * do nothing until it arrives. The counter p is shared by the refresh listener, the error
 * callbacks and the party paging branch.
 */
package com.selvibex.ggvoice.ui.home.recommend

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.home.card.CardActivity
import com.selvibex.ggvoice.ui.home.order.OrderActivity
import com.selvibex.ggvoice.ui.live.LiveBean
import com.selvibex.ggvoice.ui.live.LiveChildAdapter
import com.selvibex.ggvoice.ui.party.PartyBean
import com.selvibex.ggvoice.ui.party.PartyChildAdapter
import com.selvibex.ggvoice.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_recommend.*

import org.jetbrains.anko.support.v4.startActivity

class RecommendFragment : BaseFragment<RecommendContract.Present>(), RecommendContract.View {
    /**
     * Attaching this fragment before returning is what lets the presenter's results reach the
     * callbacks below.
     */
    override fun getMPresenter(): RecommendContract.Present {
        val present = RecommendPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recommend
    }

    override fun initAll() {
        adapterBindToRecyclerView()
    }

    /**
     * Both adapters stay null until adapterBindToRecyclerView runs; the listeners in setListener
     * are set through safe calls, so they are skipped if the adapters are still null.
     */
    var heartPartyadapter: PartyChildAdapter? = null
    var heartListenAdapter: LiveChildAdapter? = null
    private fun adapterBindToRecyclerView() {
        rv_heart_party.layoutManager = LinearLayoutManager(mContext)
        heartPartyadapter = PartyChildAdapter(ArrayList())
        heartPartyadapter?.bindToRecyclerView(rv_heart_party)
        heartPartyadapter?.openLoadAnimation(546)
        // Horizontal list whose items default to a fixed width of 150px
        rv_heart_listen.layoutManager =
            object : LinearLayoutManager(mContext) {
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(150, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }.apply { orientation = LinearLayoutManager.HORIZONTAL }
        // The adapter receives a third of the app screen width, for example 360 on a 1080px-wide
        // screen.
        heartListenAdapter = LiveChildAdapter(ArrayList(), ScreenUtils.getAppScreenWidth() / 3)
        heartListenAdapter?.bindToRecyclerView(rv_heart_listen)
    }

    /**
     * Null until getSkillList delivers a result; the order tiles return early while it is null.
     */
    private var skillList: MutableList<RecommendSkillBean>? = null
    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With p back at 1, the next party response replaces the list through the
                // first-page branch of getPartyRankList2.
                p = 1
                refreshData()

            }

            // No further page is requested here; both indicators are simply closed.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh()
                srl?.finishLoadMore()

            }

        })
        iv_banner.setOnClickListener {

        }
        tv_more_heart_party.setOnClickListener {
            EventBusUtils.post(EventBusUtils.EventMessage(1001, p))
        }
        tv_more_heart_listener.setOnClickListener {
            EventBusUtils.post(EventBusUtils.EventMessage<Any>(1002))
        }
        tv_next_page.setOnClickListener {
            mPresenter?.getPartyRankList("", 1, 0, 6, 1)
        }
        cl_home1.setOnClickListener {

           startActivity<CardActivity>()
        }
        cl_home2.setOnClickListener {
            if (skillList == null) return@setOnClickListener
            // Tiles 2, 3 and 4 open the same screen with the same skill list, passing indexes 0, 2
            // and 1 in that order.
            startActivity<OrderActivity>("been" to skillList!!, "index" to 0)
        }

        cl_home3.setOnClickListener {
            if (skillList == null) return@setOnClickListener
            startActivity<OrderActivity>("been" to skillList!!, "index" to 2)

        }

        cl_home4.setOnClickListener {
            if (skillList == null) return@setOnClickListener
            startActivity<OrderActivity>("been" to skillList!!, "index" to 1)
        }
        heartPartyadapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = heartPartyadapter?.getItem(position)
            // A missing item falls back to id "0" with type 1, whereas the live list below falls
            // back to an empty id with type 2.
            RoomDetailActivity().enterRoomDetail(mContext, bean?.id ?: "0", 1, "MainActivity")
        }
        heartPartyadapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val bean = heartPartyadapter?.getItem(position)
            when (view.id) {
                R.id.item_party_click_ll ->
                    RoomDetailActivity().enterRoomDetail(mContext, bean?.id ?: "0", 1, "MainActivity")

            }
        }

        heartListenAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = heartListenAdapter?.getItem(position)

            RoomDetailActivity().enterRoomDetail(mContext, bean?.id ?: "", 2, "MainActivity")

        }
    }

    fun refreshData() {

        mPresenter?.getPartyRankList("", 1, 0, 6, null)
        mPresenter?.getLiveRankList("0", 1, 0, 1)
    }

    override fun processLogic() {
        refreshData()
        // The skill request is posted on the main looper and runs 2000 ms after the rank lists are
        // requested.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            mPresenter?.getSkillList()
        }, 2000)

    }

    override fun onResume() {
        super.onResume()
        // The rank lists are requested again on every resume, not only on first load.
        refreshData()
    }

    var p = 1
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // The counter goes down on an empty result, so from 1 it becomes 0, and the next party
        // response then takes the later-page branch of getPartyRankList2.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getSkillList(mutableList: MutableList<RecommendSkillBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        skillList = mutableList
    }

    /**
     * Only the indicators are closed; the party list is filled by getPartyRankList2, not here.
     */
    override fun getPartyRankList(mutableList: MutableList<PartyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

    }

    override fun getPartyRankList2(mutableList: MutableList<PartyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the list or shows the empty layout; any other page value replaces the
        // list when it has items.
        if (p==1){
            if (mutableList.isNullOrEmpty()) {
                heartPartyadapter?.setNewData(ArrayList())
                heartPartyadapter?.setEmptyView(R.layout.layout_empty)
            } else {
                heartPartyadapter?.setNewData(mutableList)
            }
        }else{
            // Past the last page: start over from the first one
            if (mutableList.isNullOrEmpty()) {
                // An empty later page resets to page 1 and reloads; if that reload is empty too, p
                // is 1, so the empty layout is shown instead of another reload.
                p = 1
                mPresenter?.getPartyRankList("", 1, 0, 6, null)
            } else {
                heartPartyadapter?.setNewData(mutableList)
            }
        }

    }

    override fun getLiveRankList(mutableList: MutableList<LiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Null and empty results both clear the list before the empty layout is shown.
        if (mutableList.isNullOrEmpty()) {
            heartListenAdapter?.setNewData(ArrayList())
            heartListenAdapter?.setEmptyView(R.layout.layout_empty)
        } else {
            heartListenAdapter?.setNewData(mutableList)
        }

    }

    private var pw_show = "1"
    override fun getHomeSwitch(bean: String?) {

        // Any string containing "1" gives "1", so "10" also gives "1"; null or "0" gives "0".
        pw_show = if (bean != null && bean.contains("1")) {
            "1"
        } else {
            "0"
        }
        mPresenter?.getSkillList()
    }


    companion object {
        /**
         * Builds the fragment and attaches the given bundle, which may be null, as its arguments.
         */
        fun newInstance(args: Bundle?): RecommendFragment {
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
