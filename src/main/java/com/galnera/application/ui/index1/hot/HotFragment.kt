/*
 * Shows a feed of dynamic posts in a vertical list and a sideways-scrolling grid of hot topics,
 * inside a pull-to-refresh layout. initAll builds both adapters, setListener wires refresh, paging
 * and item actions, and processLogic loads the first page and subscribes to the view model and an
 * event bus. Every reload path sets page to 1 and calls requestList, which replaces the feed on
 * page 1 and appends on later pages. The refresh indicators are stopped both when a feed request
 * ends and when the topic list arrives.
 */
package com.galnera.application.ui.index1.hot

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.DynamicListApi
import com.galnera.application.ui.index1.api.DynamicListBean
import com.galnera.application.ui.index1.dialog.DialogMoreAction
import com.galnera.application.ui.index1.dynamic.DynamicAdapter
import com.galnera.application.ui.index1.dynamic.DynamicDetailActivity
import com.galnera.application.ui.index1.hot.hottopic.TopicActivity
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.player.PlayerActivity
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_hot.*
import okhttp3.Call
import org.jetbrains.anko.support.v4.startActivity
import java.net.URL

class HotFragment : BaseFragment(){
    var dynamicAdapter : DynamicAdapter? = null
    private var hotTopicAdapter :HotHotTopicAdapter? = null
    private val viewModel:HotViewModel by viewModels()
    /**
     * Sent as the orderby parameter. initAll overwrites it from the "type" argument, so it stays
     * "hot" when the bundle is null or lacks that key.
     */
    private var type : String = "hot"


    companion object {
        /**
         * Passes the bundle through unchanged as arguments. A null bundle leaves arguments null,
         * which initAll handles with the "hot" default.
         */
        fun newInstance(bundle: Bundle?): HotFragment {
            return HotFragment().apply {
                arguments = bundle
            }
        }
    }
    override fun getLayoutRes(): Int = R.layout.fragment_hot

    /**
     * setListener reaches the adapters through ?., so their click handlers are only attached if
     * this has already created them.
     */
    override fun initAll() {
        type = arguments?.getString("type")?:"hot"
        dynamicAdapter = DynamicAdapter(arrayListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = dynamicAdapter
        dynamicAdapter?.bindToRecyclerView(recyclerView)
        // Each topic cell is half the app screen width minus 30dp. For example, a 1080px screen at
        // density 3 gives 540 - 90 = 450px.
        val width = (ScreenUtils.getAppScreenWidth() / 2) - ConvertUtils.dp2px(30f)
        hotTopicAdapter = HotHotTopicAdapter(arrayListOf(),width)
        // Overriding generateDefaultLayoutParams gives cells without their own layout params the
        // computed width instead of the default size.
        rvTopic.layoutManager = object : GridLayoutManager(mContext, 2){
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }.apply {
            // With two spans and horizontal orientation, topics fill two rows that scroll
            // sideways.
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvTopic.adapter = hotTopicAdapter
        hotTopicAdapter?.bindToRecyclerView(rvTopic)
    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh restarts from the first page, so requestList replaces the list
                // rather than appending.
                page = 1
                requestList()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request. requestList steps it back if that page comes
                // back empty.
                page++
                requestList()
            }
        })

        // A missing item falls back to id 0, so the detail screen still opens.
        hotTopicAdapter?.setOnItemClickListener{ adapter, view, position ->
            val item = hotTopicAdapter?.getItem(position)
            startActivity<TopicDetailActivity>(
                "id" to (item?.id?:0)
            )
        }
        dynamicAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = dynamicAdapter?.getItem(position)
            startActivity<DynamicDetailActivity>(
                "id" to (item?.id?:0)
            )
        }

        // Child clicks on a feed row are routed by view id. Each branch reads the same item, using
        // 0 or an empty string where a field is null.
        dynamicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = dynamicAdapter?.getItem(position)
            when(view.id){
                R.id.btn_topic->{
                    startActivity<TopicDetailActivity>(
                        "id" to (item?.topic_id?:0)
                    )
                }
                // The like result comes back through the request-succeed listener set in
                // processLogic.
                R.id.btn_like->{
                    viewModel.dianZan(item?.id?:0)
                }
                R.id.ll_msg->{
                    TUIUtils.startChat(
                        item?.user_id.toString(),
                        item?.nickname,
                        1
                    )
                }
                // The dialog receives type 3 with the poster and post ids as strings. A result
                // code of 1 reloads the feed from the first page.
                R.id.btn_more->{
                    val bundle =  Bundle().apply {
                        putSerializable("type",3)
                        putSerializable("user_id",item?.user_id.toString())
                        putSerializable("dt_id",item?.id.toString())
                    }
                    DialogMoreAction.newInstance(bundle)
                        .setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener{
                            override fun result(code: Int, data: Any?) {
                                if (code == 1){
                                    page = 1
                                    requestList()
                                }
                            }
                        })?.show(childFragmentManager, "DialogMoreAction")
                }
                R.id.btn_focus ->{
                    // The follow result also comes back through the view model listener.
                    viewModel.follow(1,item?.user_id.toString())
                }
                R.id.iv_head->{
                    startActivity<PersonalCenterActivity>(
                        "user_id" to item?.user_id.toString()
                    )
                }
                R.id.btn_play_group->{
                    // Passes the post's images and content fields, or empty strings when they are
                    // null.
                    PlayerActivity.start(mContext,item?.images?:"",item?.content?:"")

                }
            }

        }
        tv_all_topic.setOnClickListener {
            startActivity<TopicActivity>()
        }
    }

    /**
     * The first feed page is requested at once. The observers are then attached with this fragment
     * as lifecycle owner.
     */
    override fun processLogic() {
        requestList()
        //监听 请求数据使用
        LiveEventBus.get(LiveEventBusKey.REFRESH_DYNAMIC_LIST, String::class.java).observe(this, Observer { requestParams ->
            LogUtils.eTag("orange","LiveEventBus 动态列表 刷新：$requestParams")
            // Any event on this key resets to the first page. The posted string is only logged.
            page = 1
            requestList()
        })
        viewModel.let {
            // Each topic list update replaces the whole grid and also closes the refresh and
            // load-more indicators.
            it.getHotTopicList().observe(this,Observer{
                hotTopicAdapter?.setNewData(it)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            })
            // Handles result codes from view model actions. 1 reloads page one, 2 and 3 do
            // nothing, and 99 triggers a refresh and plays an animation whose address is the data
            // value.
            it.setRequestSucceedListener{code,data->
                when(code){
                    1 ->{
                        page = 1
                        requestList()
                    }
                    2 ->{
                    }
                    3 ->{
                    }
                    99 ->{
                        // autoRefresh runs the refresh listener, which resets page and calls
                        // requestList.
                        srl?.autoRefresh()
                        showSVGA(data?.toString()?:"")
                    }
                }
            }
        }
    }

    /**
     * Posts the current page and ordering, with the callback tied to this fragment.
     */
    fun requestList(){
        EasyHttp.post(this)
                .api(DynamicListApi().setPage(page).setOrderby(type))
                .request(object : HttpCallback<HttpBaseData<List<DynamicListBean>>>(this){
                    override fun onSucceed(result: HttpBaseData<List<DynamicListBean>>?) {
                        // UI changes run on the main thread through the hosting activity.
                        // requireActivity throws if the fragment is no longer attached.
                        requireActivity().runOnUiThread {
                            val data = result?.data
                            if (page == 1){
                                // An empty or missing first page clears the list and shows the
                                // empty layout.
                                if (data == null || data.size == 0){
                                    dynamicAdapter?.setNewData(arrayListOf())
                                    dynamicAdapter?.setEmptyView(R.layout.layout_empty)
                                    return@runOnUiThread
                                }
                                dynamicAdapter?.setNewData(data)
                            }else{
                                if (data == null || data.size == 0){
                                    // On an empty later page, page steps back so the next
                                    // load-more asks for the same page again. For example, if page
                                    // 3 is empty, page returns to 2, and the next pull requests 3.
                                    page--
                                    return@runOnUiThread
                                }
                                dynamicAdapter?.addData(data)
                            }
                        }
                    }

                    // Both indicators are stopped here because the same call serves both refresh
                    // and load-more.
                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        srl?.finishRefresh()
                        srl?.finishLoadMore()
                    }
                })
    }
    /**
     * Downloads an animation and plays it in animationView. Decode failures show a toast, and the
     * surrounding try swallows exceptions thrown while building the URL or starting the parse.
     */
    private fun showSVGA(url : String){
        val parser = SVGAParser(mContext)
        try {
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    animationView.videoItem = videoItem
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
