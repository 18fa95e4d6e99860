/*
 * Shows a paged feed of posts in a RecyclerView, loaded from DynamicListApi with the sort order
 * and topic id taken from the fragment arguments. initAll reads those arguments and wires the
 * adapter, setListener attaches the pull-to-refresh and click handlers, and processLogic sends the
 * first request. The page counter is set back to 1 by refreshes and by outside refresh signals,
 * raised by load-more, and lowered again when a later page comes back empty. Item clicks open
 * other screens or call the view model, whose success callback either reloads page one or plays an
 * SVGA animation fetched from a URL.
 */
package com.galnera.application.ui.index1.latest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.DynamicListApi
import com.galnera.application.ui.index1.api.DynamicListBean
import com.galnera.application.ui.index1.dialog.DialogMoreAction
import com.galnera.application.ui.index1.dynamic.DynamicAdapter
import com.galnera.application.ui.index1.dynamic.DynamicDetailActivity
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.player.PlayerActivity
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_latest.*
import okhttp3.Call
import org.jetbrains.anko.support.v4.startActivity
import java.net.URL

class LatestFragment : BaseFragment() {

    /*** ===================================================== ***/
    /*** ***************** 定义懒加载控件或字段  ******************* ***/
    /*** ===================================================== ***/

    companion object {
        /**
         * The bundle is attached unchanged; initAll later reads its "type" and "topic_id" entries.
         */
        fun newInstance(args: Bundle?) = LatestFragment().apply {
            arguments = args
        }
    }

    var dynamicAdapter: DynamicAdapter? = null
    private val viewModel by viewModels<LatestViewModel>()
    /**
     * Sent to the API as the orderby value; "hot" is used whenever no argument is given.
     */
    private var type = "hot"
    private var topic_id = 0
    /*** ===================================================== ***/
    /*** *************** 实现父类抽象或open方法  ******************* ***/
    /*** ===================================================== ***/
    override fun getLayoutRes() = R.layout.fragment_latest

    override fun initAll() {
        // Reading with get().toString() accepts a value of any type, and a missing key or missing
        // bundle both fall back to "hot".
        type = arguments?.get("type")?.toString() ?: "hot"
        topic_id = arguments?.getInt("topic_id", 0) ?: 0
        dynamicAdapter = DynamicAdapter(arrayListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = dynamicAdapter
        dynamicAdapter?.bindToRecyclerView(recyclerView)
    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 1 makes the success handler replace the list rather than append to it.
                page = 1
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves forward before the request; if that page returns nothing,
                // onSucceed moves it back.
                page++
                requestList()
            }
        })
        dynamicAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = dynamicAdapter?.getItem(position)
            // A missing item opens the detail screen with id 0.
            startActivity<DynamicDetailActivity>(
                "id" to (bean?.id ?: 0),
            )
        }
        dynamicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = dynamicAdapter?.getItem(position)
            when (view.id) {
                R.id.btn_focus -> {
                    // Because toString is called on a nullable value, a missing item sends the
                    // text "null" as the user id.
                    viewModel.follow(1, bean?.user_id.toString())
                }
                R.id.btn_topic -> {
                    startActivity<TopicDetailActivity>("id" to (bean?.topic_id ?: 0))
                }
                R.id.btn_more -> {
                    val bundle = Bundle()
                    bundle.putSerializable("type", 3)
                    bundle.putSerializable("user_id", bean?.user_id.toString())
                    bundle.putSerializable("dt_id", (bean?.id).toString())
                    // The dialog gets type 3 plus the author and post ids as strings; a result of
                    // type 1 reloads the feed from page 1.
                    var dialog = DialogMoreAction.newInstance(bundle)
                        ?.setRequestResultListener { type, result ->
                            if (type == 1) {
                                page = 1
                                requestList()
                            }
                        }
                    dialog?.show(childFragmentManager, "DialogMoreAction")
                }
                R.id.btn_like -> {
                    // Likes the post by id, with 0 used when the item is missing.
                    viewModel.dianZan(bean?.id ?: 0)
                }
                R.id.tvChat -> {
                    TUIUtils.startChat(bean?.user_id.toString(),bean?.nickname,1)
                }
                R.id.btn_play_group -> {
                    // The post's images field is passed as the media to play, with empty text when
                    // absent.
                    PlayerActivity.start(mContext, bean?.images ?: "", bean?.content ?: "")
                }
                R.id.iv_head -> {
                    startActivity<PersonalCenterActivity>("user_id" to bean?.user_id.toString())
                }
            }
        }
    }


    fun requestList() {
        EasyHttp.post(this)
            .api(
                DynamicListApi()
                    .setPage(page)
                    .setOrderby(type)
                    .setTopic_id(topic_id)
            )
            .request(object : HttpCallback<HttpBaseData<List<DynamicListBean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<DynamicListBean>>?) {
                    // The list update is posted to the UI thread of the host activity.
                    requireActivity().runOnUiThread {
                        val list = result?.data
                        // For example, a refresh replaces the rows with page 1, or shows the empty
                        // layout if page 1 has no rows. If page 3 comes back empty, page drops
                        // back to 2, so the next load-more asks for page 3 again.
                        if (page == 1) {
                            if (list == null || list.size == 0) {
                                dynamicAdapter?.setNewData(arrayListOf())
                                dynamicAdapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                dynamicAdapter?.setNewData(list)
                            }
                        } else {
                            if (list == null || list.size == 0) {
                                page--
                            } else {
                                dynamicAdapter?.addData(list)
                            }
                        }
                    }
                }

                // Runs at the end of each request, success or failure, so both the refresh and
                // load-more spinners always stop. The safe call on srl covers the case where the
                // view is already gone.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }


    override fun processLogic() {
        requestList()
        // Any value posted to this key reloads the feed from page 1, and the value itself is only
        // logged.
        LiveEventBus.get(LiveEventBusKey.REFRESH_DYNAMIC_LIST, String::class.java).observe(this) {
            LogUtils.eTag("orange", "LiveEventBus 动态列表 刷新：" + it)
            page =1
            requestList()
        }

        // Result type 1 reloads page 1. Type 99 starts an animated refresh and plays the SVGA file
        // whose URL is the result text.
        viewModel.setRequestSucceedListener { type, result ->
            if (type == 1) {
                page = 1
                requestList()
            } else if (type == 99) {//播放动画
                srl?.autoRefresh()
                showSVGA((result ?: "").toString())
            }
        }

    }

    /*** ===================================================== ***/
    /*** ********************* 封装的方法  ********************** ***/
    /*** ===================================================== ***/

    private fun showSVGA(it: String) {
        val parser = SVGAParser(mContext)
        // The try block only covers errors thrown while building the URL or starting the decode.
        // Decode failures reported later arrive through onError.
        try {
            parser.decodeFromURL(URL(it), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The decoded animation is shown in animationView and played immediately.
                    animationView.setVideoItem(videoItem)
                    animationView.startAnimation()
                }

                override fun onError() {
                    ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                }
            })
        } catch (e: Exception) {
        }
    }
}
