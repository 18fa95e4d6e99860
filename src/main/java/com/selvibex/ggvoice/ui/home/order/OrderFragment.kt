/*
 * Shows one skill's orders as a paged, pull-to-refresh grid and plays their voice samples through
 * one shared MediaPlayer. Refresh resets p to 1 and load more increments it. Empty or failed
 * results step p back, so the next load more asks for the same page again. Playback state goes out
 * on the STOP_SKILL_LIST_PLAYER bus: a posted URL lights up the matching row in OrderAdapter. An
 * empty string resets every row and also stops the player, through the observer set in
 * processLogic.
 */
package com.selvibex.ggvoice.ui.home.order

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.order.order_detail.OrderDetailActivity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.IOException
import kotlinx.android.synthetic.main.fragment_order.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class OrderFragment : BaseFragment<OrderContract.Present>(), OrderContract.View {
    var adapter: OrderAdapter? = null

    override fun getMPresenter(): OrderContract.Present {
        var mPresent = OrderPresent()
        mPresent.attachView(this)
        return mPresent
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_order
    }

    companion object {
        fun newInstance(args: Bundle?) = OrderFragment().apply {
            arguments = args
        }
    }

    var skill_id = ""
    var is_recommend = 0
    var gender = -1
    var p = 1
    override fun initAll() {
        EventBusUtils.register(this)
        skill_id = arguments?.getString("skill_id") ?: ""
        is_recommend = arguments?.getInt("is_recommend") ?: 0
        rv.layoutManager = GridLayoutManager(mContext, 2)
        // Row observers are tied to the hosting activity's lifecycle rather than this fragment's.
        adapter = OrderAdapter(requireActivity(), mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    /**
     * One player serves every row, and starting another voice resets it, so one sample plays at a
     * time.
     */
    private val mPlayer = MediaPlayer()
    /**
     * This holds the id of the last order started, which the next tap compares against so that
     * tapping the playing row again only stops it.
     */
    private var last_play_id = ""
    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
            }

        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            var bean = this@OrderFragment.adapter?.getItem(position)
            startActivity<OrderDetailActivity>("auth_id" to bean?.id)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = this@OrderFragment.adapter?.getItem(position)
            when (view.id) {
                // While something plays, a tap stops it and clears every row. It then starts the
                // tapped item only if it differs from the last one started, so a second tap on the
                // same row acts as a stop.
                R.id.ll_voice_play -> {
                    if (mPlayer.isPlaying) {
                        mPlayer.stop()
                        LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
                            .post("")
                        if (last_play_id != bean?.id)
                            startPlay(bean)
                    } else {
                        startPlay(bean)
                    }
                }
            }

        }
    }

    private fun startPlay(item: OrderBean?) {
        last_play_id = item?.id?:""
        // Posting the URL before preparing lets the matching row show its playing state at once.
        LiveEventBus.get(
            LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java
        ).post(item?.voice?:"")
        try {
            // reset returns the player to its idle state, which setDataSource requires after an
            // earlier sample was prepared or stopped.
            mPlayer.reset()
            mPlayer.setDataSource(item?.voice)
            mPlayer.prepareAsync()
            mPlayer.setOnPreparedListener { mp ->
                mp?.start()
            }
            mPlayer.setOnCompletionListener {
                LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
                    .post("")
            }
            // Returning false makes the player also call the completion listener, which posts the
            // same reset.
            mPlayer.setOnErrorListener { mp, what, extra ->
                LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
                    .post("")
                false
            }
        } catch (e: IOException) {
            // setDataSource can throw IOException, so the rows are reset here to keep none of them
            // shown as playing.
            e.printStackTrace()
            LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
                .post("")
        }
    }

    override fun processLogic() {
        mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
        // An empty or null value on the bus is the stop signal, whether it comes from a finished
        // or failed sample, a second tap or onPause.
        LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
            .observe(this, {
                LogUtils.eTag("orange", "LiveEventBus 播放：$it")
                if (it == null || it.isEmpty()) {
                    mPlayer.stop()
                }
            })
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * p is stepped back, as with an empty later page, so the following load more retries the same
     * page number.
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getReciveCommentList(list: MutableList<OrderBean>?) {

    }

    override fun getReciveList(list: MutableList<OrderBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the data and shows layout_empty when nothing came back. A later page is
        // appended, and an empty one undoes the increment made by onLoadMore.
        if (p == 1) {
            if (list == null || list?.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list == null || list?.size == 0) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 1003 carries the new gender filter as an Int. autoRefresh runs onRefresh, which
            // reloads page 1 with that filter.
            1003 -> {
                gender = event?.data as Int
                srl?.autoRefresh()
            }
        }
    }

    override fun onPause() {
        // Leaving the screen stops the sample and clears every row's playing state.
        mPlayer.stop()
        LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        // The player is released here and not in onPause, since it is created once per fragment.
        mPlayer.release()
        super.onDestroy()
    }

}
