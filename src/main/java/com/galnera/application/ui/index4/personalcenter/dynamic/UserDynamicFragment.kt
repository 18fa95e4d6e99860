/*
 * Shows one user's posts in a paged list with pull-to-refresh, and sends taps on a row or its
 * buttons to detail, profile, chat, topic, player and action screens. initAll builds the adapter
 * from the "user_id" argument, setListener wires refresh, load-more and the click handlers, and
 * processLogic sends the first request and handles view-model results. Every reload sets the
 * shared page counter to 1 and calls requestList, whose callback replaces or appends adapter rows
 * and then stops the refresh layout's spinners. The id read in initAll is sent with every later
 * request, so initAll must run before requestList.
 */
package com.galnera.application.ui.index4.personalcenter.dynamic

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.DynamicListBean
import com.galnera.application.ui.index1.api.UserDynamicListApi
import com.galnera.application.ui.index1.dialog.DialogMoreAction
import com.galnera.application.ui.index1.dynamic.DynamicAdapter
import com.galnera.application.ui.index1.dynamic.DynamicDetailActivity
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity
import com.galnera.application.ui.index1.latest.LatestViewModel
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.selvibex.ggvoice.widget.player.PlayerActivity
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_latest.*
import okhttp3.Call
import org.jetbrains.anko.support.v4.startActivity
import java.net.URL

/**
 * User dynamic Fragment
 */
class UserDynamicFragment : BaseFragment() {

    companion object {
        /**
         * Callers pass a Bundle carrying "user_id". A null bundle leaves arguments null, so the id
         * falls back to an empty string.
         */
        fun newInstance(args: Bundle?): UserDynamicFragment =
            UserDynamicFragment().apply { arguments = args }
    }

    var dynamicAdapter: DynamicAdapter? = null
    val viewModel: LatestViewModel by viewModels()
    /**
     * Set once in initAll and sent as the uid of every list request. It stays empty when the
     * argument is missing.
     */
    private var user_id:String = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_latest
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id")?:""
        // The adapter starts with an empty list and the user id; requestList fills it later.
        dynamicAdapter = DynamicAdapter(arrayListOf(),user_id)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = dynamicAdapter
        dynamicAdapter?.bindToRecyclerView(recyclerView)

    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pulling down restarts from the first page, so the response replaces the list
                // instead of appending to it.
                page = 1
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. If that page comes back empty,
                // requestList steps it back, so the next load-more asks for the same page again.
                page++
                requestList()
            }
        })

        dynamicAdapter?.setOnItemClickListener { _, _, i ->
            var bean = dynamicAdapter?.getItem(i)
            startActivity<DynamicDetailActivity>("id" to (bean?.id?:0))
        }

        dynamicAdapter?.setOnItemChildClickListener { _, view, i ->
            val element: DynamicListBean? = dynamicAdapter?.getItem(i)
            when (view.id) {
                R.id.iv_head -> startActivity<PersonalCenterActivity>("user_id" to (element?.user_id.toString()))
                R.id.btn_focus -> viewModel.follow(1,element?.user_id.toString())
                R.id.item_dynamic_img_sl -> TUIUtils.startChat(element?.user_id.toString(), element?.nickname, 1)
                R.id.btn_topic -> startActivity<TopicDetailActivity>("id" to (element?.topic_id?:0))
                R.id.btn_play_group -> PlayerActivity.start(mContext,element?.images?:"",element?.content?:"")
                R.id.btn_like -> viewModel.dianZan(element?.id?:0)
                // This button opens a confirmation dialog and deletes the post only when the
                // dialog reports 1.
                R.id.btn_unfocus -> {
                    val bean = DialogCommonBean()
                    bean.btnTextL = "取消"
                    bean.btnTextR = "确认"
                    DialogCommon(mContext, "确认要删除动态吗？", "", bean) {
                        if (it == 1) {
                            viewModel.del(element?.id?:0)
                        }
                    }.show()
                }
                R.id.btn_more ->{
                    val bundle = Bundle()
                    bundle.putSerializable("type", 3)
                    bundle.putSerializable("user_id", (element?.user_id).toString())
                    bundle.putSerializable("dt_id", (element?.id).toString())
                    // The dialog gets type 3 and the author and post ids as strings; a null
                    // element turns each id into the string "null". When the dialog reports result
                    // type 1, the list reloads from page 1.
                    val newInstance = DialogMoreAction.newInstance(bundle)?.setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener{
                        override fun result(type: Int, result: Any?) {
                            if (type == 1){
                                page = 1
                                requestList()
                            }
                        }
                    })
                    newInstance?.show(childFragmentManager, "DialogMoreAction")
                }
            }
        }

    }

    override fun processLogic() {
        requestList()
        // Result types 2 and 3 do nothing. Type 1 reloads from the first page. Type 99 starts a
        // refresh and plays the animation whose address is the result.
        viewModel.setRequestSucceedListener { type, result ->
            when (type) {
                2 -> {
                }
                3 -> {
                }
                1 -> {
                    page = 1
                    requestList()
                }
                99 -> {//播放SVGA

                    // 动图播放
                    val refreshLayout = srl
                    // autoRefresh fires onRefresh, so this path also reloads page 1.
                    refreshLayout?.autoRefresh()
                    showSVGA(result?.toString()?:"")
                }
            }
        }


    }

    fun requestList() {
        EasyHttp.post(this)
            .api(UserDynamicListApi()
                .setPage(page)
                .setUid(user_id)
            )
            .request(object : HttpCallback<HttpBaseData<List<DynamicListBean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<DynamicListBean>>?) {
                    // The adapter is changed on the main thread. requireActivity throws if the
                    // fragment has been detached by the time the response arrives.
                    requireActivity().runOnUiThread {
                        var list = result?.data
                        // For example, page 1 with a null or empty list shows no rows plus the
                        // empty layout. Page 3 with an empty list drops the counter back to 2 and
                        // keeps the current rows.
                        if (page == 1) {
                            if (list != null && list.size != 0) {
                                dynamicAdapter?.setNewData(list)
                            } else {
                                dynamicAdapter?.setNewData(arrayListOf())
                                dynamicAdapter?.setEmptyView(R.layout.layout_empty)
                            }
                        } else {
                            if (list != null && list.size != 0) {
                                dynamicAdapter?.addData(list!!)
                            } else {
                                page -= 1
                            }
                        }
                    }
                }

                // This runs after both success and failure, so both spinners stop no matter which
                // gesture started the request.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }

    /**
     * 显示动图
     */
    private fun showSVGA(url:String){
        // A malformed address makes URL throw, and the catch swallows it without any message. A
        // parse failure after that point shows a short toast instead.
        var svgaParser = SVGAParser(mContext)
        try {
            svgaParser.decodeFromURL(URL(url),object:SVGAParser.ParseCompletion{
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    animationView.setVideoItem(videoItem)
                    animationView.startAnimation()
                }

                override fun onError() {
                    ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                }
            })
        }catch (e:Exception){}
    }
}
