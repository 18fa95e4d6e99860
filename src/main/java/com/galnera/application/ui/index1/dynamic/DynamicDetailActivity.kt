/*
 * Shows one post's detail screen, with its comments in a pager tab below. On resume, refreshData
 * asks the view model for the post and asks the comment fragment for page 1. Load-more raises the
 * page counter and asks for both again. Each post emission from viewModel.data rebinds every view
 * and rebuilds every click listener around that emission's data. The view model's success callback
 * either triggers a pull-to-refresh (type 1) or plays an SVGA animation (type 99). The post id and
 * the comment fragment are set in initAll and reused by every later request.
 */
package com.galnera.application.ui.index1.dynamic

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.draggable.library.extension.ImageViewerHelper
import com.galnera.application.ui.index1.dialog.DialogMoreAction
import com.galnera.application.ui.index1.dynamic.pinglun.PingLunFragment
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.player.PlayerActivity
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.base.BaseDialogFragment
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.net.URL
import org.jetbrains.anko.startActivity

class DynamicDetailActivity : BaseActivity() {
    private val viewModel by viewModels<DynamicDetailViewModel>()
    /**
     * Holds 0 until initAll reads the intent, and stays 0 when the intent has no "id" extra; every
     * request and the new comment dialog use this value.
     */
    var dynamicId = 0
    private var pingLunFragment: PingLunFragment? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_dynamic_detail
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        // Because the status bar is made transparent above, the top bar is pushed down by the
        // status bar height plus 4 pixels so it does not sit under the bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(
            0,
            BarUtils.getStatusBarHeight() + 4,
            0,
            0
        )

        // This title view is looked up through the tuichat library's R class rather than the app's
        // own R.
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "动态详情"

        dynamicId = intent?.getIntExtra("id", 0) ?: 0

        // The fragment gets the same post id plus type 1 so that it loads comments for this post.
        val bundle = Bundle()
        bundle.putInt("id", dynamicId)
        bundle.putInt("type", 1)

        // The fragment is only created here; it is attached to the pager later, in initView.
        pingLunFragment = PingLunFragment.newInstance(bundle)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener { onBackPressed() }
        findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

                // The post request is not paged and is simply repeated; only the comment list uses
                // page, so after a refresh (page 1) the first load-more asks for page 2.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    viewModel.requestData(dynamicId)
                    //评论
                    pingLunFragment?.requestList(page)
                }

            })

        findViewById<LinearLayout>(R.id.ll_comment_detail).setOnClickListener {
            // The submit lambda returns true after handing the text to addPingLun; the screen
            // refreshes only if the view model later reports success type 1.
            DialogCommentActive(mContext, "") {
                //添加评论接口
                viewModel.addPingLun(dynamicId, it)
                true
            }.show()
        }

        // The second comment entry reuses the first one's click handler, so both open the same
        // dialog.
        findViewById<LinearLayout>(R.id.ll_ping_lun).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_comment_detail).performClick()
        }
    }

    /**
     * Resets page to 1 before reloading, so a later load-more continues from page 2.
     */
    private fun refreshData() {
        page = 1
        viewModel.requestData(dynamicId)
        pingLunFragment?.requestList(page)
    }

    /**
     * Reloads every time the screen returns to the foreground, for example after coming back from
     * the personal center or the player.
     */
    override fun onResume() {
        super.onResume()
        refreshData()

    }

    override fun processLogic() {
        viewModel.data.observe(this, Observer {
            // Both indicators are stopped because either a refresh or a load-more may have caused
            // this emission.
            findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

            // The post counts as the user's own when its user_id equals the logged-in user's id;
            // own posts hide the message button and the more button.
            val isSelf =
                StringUtils.equals(it?.user_id, MyApplication.getInstance().user.id)
            ImageLoader.loadHead(
                mContext,
                findViewById<RoundedImageView>(R.id.riv),
                it?.avatar
            )
            findViewById<TextView>(R.id.tv_nickname).text = it?.nickname
            findViewById<TextView>(R.id.tv_pub_time).text = it?.createtime_text
            findViewById<TextView>(R.id.tv_content).text = it?.content
            findViewById<TextView>(R.id.tv_ping_lun_number).text = it?.answernum.toString()
            findViewById<TextView>(R.id.tv_ping_lun_number2).text = "评论(" + it?.answernumber + ")"
            findViewById<TextView>(R.id.tv_like).text = it?.goodnum.toString()
            findViewById<TextView>(R.id.btn_topic).text = "#" + it?.topic_name
            findViewById<TextView>(R.id.btn_message).visibility =
                if (isSelf) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.iv_more).visibility =
                if (isSelf) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.btn_topic).visibility =
                if (it?.topic_name.isNullOrEmpty()) View.GONE else View.VISIBLE

            //踩赞
            if (it?.isgood == 1) {
                findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.dong_zan1)
            } else
                findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.dong_zan0)

            //性别
            findViewById<ImageView>(R.id.iv_gender).setImageResource(if (it?.gender == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)

            // An empty or null images string gives an empty list, which hides both the grid and
            // the video cover below.
            val urls = if (!it?.images.isNullOrEmpty()) {
                MyUtils.stringToList(it?.images)
            } else
                mutableListOf()
            if (urls.isNotEmpty()) {
                // A new two-column adapter is built on every emission, so the grid always shows
                // only the latest image list.
                val mAdapter = DynamicChildImagesAdapter(ArrayList())
                findViewById<RecyclerView>(R.id.rv_pics).layoutManager =
                    GridLayoutManager(mContext, 2)
                findViewById<RecyclerView>(R.id.rv_pics).adapter = mAdapter
                mAdapter.data.clear()
                mAdapter.setNewData(urls)

                // Tapping any cell opens the viewer over the whole URL list, starting at the
                // tapped position.
                mAdapter.setOnItemClickListener { _, _, position ->
                    val bean = mAdapter.getItem(position)
                    ImageViewerHelper.showImages(mContext, urls, position)
                }

                //是否展示视频和封面
                val isVideo = urls[0]?.contains(".mp4") == true ||
                        urls[0]?.contains(".mov") == true ||
                        urls[0]?.contains(".flv") == true ||
                        urls[0]?.contains(".mpg") == true ||
                        urls[0]?.contains(".avi") == true ||
                        urls[0]?.contains(".rmvb") == true
                // Only the first URL is checked, and it is a substring match: "x.mp4?token" counts
                // as video. A list whose first entry is an image shows as a grid even if later
                // entries are videos.
                if (!isVideo) {
                    findViewById<RecyclerView>(R.id.rv_pics).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_video).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.rv_pics).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_video).visibility = View.VISIBLE
                    // The first URL itself is loaded into the cover image.
                    ImageLoader.loadImage(
                        mContext,
                        findViewById<RoundedImageView>(R.id.iv_video),
                        urls[0]
                    )
                }
            } else {
                findViewById<RecyclerView>(R.id.rv_pics).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_video).visibility = View.GONE
            }


            // Rebound on each emission so it captures the latest post. Both ids are sent as
            // strings, and a result of type 1 from the dialog closes this screen.
            findViewById<ImageView>(R.id.iv_more).setOnClickListener { _ ->
                //更多
                val bundle = Bundle()
                bundle.putSerializable("type", 3)
                bundle.putSerializable("user_id", it?.user_id.toString())
                bundle.putSerializable("dt_id", it?.id.toString())
                DialogMoreAction.newInstance(bundle)
                    .setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                        override fun result(type: Int, result: Any?) {
                            if (type == 1)
                                finish()
                        }
                    })
                    ?.show(supportFragmentManager, "DialogMoreAction")
            }

            // Tapping the avatar opens the author's personal center, with the user id passed as a
            // string.
            findViewById<RoundedImageView>(R.id.riv).setOnClickListener { _ ->
                startActivity<PersonalCenterActivity>("user_id" to it?.user_id.toString())
            }
            // A missing topic id is sent as 0.
            findViewById<TextView>(R.id.btn_topic).setOnClickListener { _ ->
                startActivity<TopicDetailActivity>(
                    "id" to (it?.topic_id ?: 0)
                )
            }
            // The player gets the whole images string, not just the first URL, together with the
            // post text as its second argument.
            findViewById<ConstraintLayout>(R.id.cl_video).setOnClickListener { _ ->
                PlayerActivity.start(
                    mContext,
                    it?.images ?: "",
                    it?.content ?: ""
                )
            }
            // Uses it!!, so a tap throws if the last emission was null.
            findViewById<LinearLayout>(R.id.ll_like).setOnClickListener { _ ->
                //点赞
                viewModel.dianZan(it!!.id)
            }
            // Opens a chat with the author, passing the nickname and the fixed value 1.
            findViewById<TextView>(R.id.btn_message).setOnClickListener { _ ->
                TUIUtils.startChat(it?.user_id.toString(), it?.nickname, 1)
            }

        })

        // Type 1 calls autoRefresh, which runs onRefresh and so refreshData. Type 99 shows the
        // message button and plays the animation whose URL comes from the result.
        viewModel.setRequestSucceedListener { type, result ->
            when (type) {
                1 -> {
                    findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
                }
                99 -> {
                    findViewById<TextView>(R.id.btn_message).visibility =
                        View.VISIBLE
                    showSVGA(result?.toString() ?: "")

                }
            }
        }


        initView()

    }

    /**
     * Loads an SVGA file from a URL and plays it in animationView. If the string is not a valid
     * URL (an empty one, for example), URL() throws and the catch swallows it, so nothing plays
     * and no toast is shown. Parse failures reported through onError do show a toast.
     */
    private fun showSVGA(url: String) {
        val parser = SVGAParser(mContext)
        try {
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    findViewById<SVGAImageView>(R.id.animationView).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.animationView).startAnimation()
                }

                override fun onError() {
                    ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                }
            })
        } catch (e: Exception) {
        }
    }


    /**
     * Sets up a single "评论" tab in the pager. The fragment is added only if initAll has already
     * created it; otherwise the pager gets no pages while the title list still has one entry.
     */
    private fun initView() {
        /*视图页面*/
        val fragments = ArrayList<Fragment>()
        val titles = listOf("评论")

        pingLunFragment?.let { fragments.add(it) }

        findViewById<AdvancedTabLayout>(R.id.tab_layout).setViewPager2(
            findViewById<ViewPager2>(R.id.view_pager2),
            this,
            fragments,
            titles
        )

        // All three callbacks, for selection, scroll and state, only log.
        findViewById<AdvancedTabLayout>(R.id.tab_layout).setViewPage2ScrollListener({
            Log.w(TAG, "select -> $it")
        }, { position, positionOffset, positionOffsetPixels ->
            Log.w(
                TAG,
                "sroll : position-> $position  positionOffset -> $positionOffset  positionOffsetPixels->$positionOffsetPixels"
            )
        }, {
            Log.w(TAG, "state -> $it")
        })

        // The cache size equals the fragment count (1, or 0 without the fragment), so the comment
        // page stays in memory and is not recreated.
        findViewById<AdvancedTabLayout>(R.id.tab_layout).setViewPager2ItemCacheSize(fragments.size)
    }
}
