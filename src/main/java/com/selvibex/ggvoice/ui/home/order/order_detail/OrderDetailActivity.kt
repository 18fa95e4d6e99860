/*
 * Shows a skill service detail screen: a header with the provider's profile, price, voice sample
 * and action buttons, above a two-column list of skills loaded page by page. Requests go through
 * the presenter, which answers on the View callbacks such as getReciveInfo and
 * getReciveCommentList. The page counter p is advanced before a load-more request and rolled back
 * on empty or failed replies. One MediaPlayer serves both the header voice sample and the list
 * items, and an empty string posted on the STOP_SKILL_LIST_PLAYER bus is the signal to stop
 * playback and reset the header's play icon and animation.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.draggable.library.extension.ImageViewerHelper
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.order.OrderAdapter
import com.selvibex.ggvoice.ui.home.order.OrderBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import androidx.lifecycle.Observer
import java.io.IOException
import org.jetbrains.anko.startActivity

class OrderDetailActivity :
    BaseActivity<OrderDetailContract.Present>(), OrderDetailContract.View {

    /**
     * Created on first access and attached to this activity at that moment, so getMPresenter
     * always hands back the same attached instance.
     */
    private val orderDetailPresent by lazy {
        OrderDetailPresent().apply { attachView(this@OrderDetailActivity) }
    }

    override fun getMPresenter(): OrderDetailContract.Present {
        // The presenter is built and attached to this activity once, and every request below
        // goes through that same instance.
        return orderDetailPresent
    }

    private var adapter: OrderAdapter? = null
    private var tv_nickname: TextView? = null
    var headerView: View? = null
    /**
     * Page number for the list request, starting at 1; refresh resets it, load-more increments it,
     * and empty or failed replies step it back.
     */
    private var p = 1
    /**
     * Id of the skill to show, read from the launching intent; an absent extra becomes an empty
     * string.
     */
    private var auth_id = ""
    /**
     * Kept so the payment success callback can still reach the provider's user id and nickname for
     * the chat it opens.
     */
    internal var bean: OrderDetailBean? = null
    /**
     * The single player shared by list-item taps and the header voice button, so starting one clip
     * always replaces the other.
     */
    private val mPlayer = MediaPlayer()
    /**
     * Url of the clip last started from either the list or the header; a tap on the same url while
     * playing only stops, a tap on a different url stops and switches.
     */
    private var last_play_url = ""
    /**
     * Held so a later getReciveInfo can unregister the previous observer before adding a new one.
     */
    private var stopObserver: Observer<String>? = null

    override fun getLayoutRes() = R.layout.activity_oder_detail
    override fun processLogic() {
    }

    override fun initAll() {
        //沉浸式状态栏
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent above, so the top bar is padded down by the bar's
        // height plus 4 pixels to keep its content out from under it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "技能服务"
        auth_id = intent.getStringExtra("auth_id") ?: ""
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(getMContext(), 2)
        // The adapter starts empty; rows arrive later through getReciveCommentList. The header
        // must be inflated before it is added, which is why initHeaderView runs first.
        adapter = OrderAdapter(this, mutableListOf())
        adapter!!.bindToRecyclerView(findViewById(R.id.rv))
        initHeaderView()
        adapter!!.addHeaderView(headerView)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p moves to the next page before the request; onEmpty, onError or an empty reply
                // undo this so a retry asks for the same page again.
                p++
                getMPresenter().getReciveCommentList("", p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reloads both the header info and page 1 of the list.
                p = 1
                getMPresenter().getReciveInfo(auth_id)
                getMPresenter().getReciveCommentList("", p)
            }
        })
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as OrderBean?
            val auth_id = item?.id
            // Opens another detail screen of this same activity, using the tapped item's id as its
            // auth_id.
            startActivity<OrderDetailActivity>("auth_id" to auth_id)
        }
        // 点击播放：
        adapter!!.setOnItemChildClickListener { adapter1, view, position ->
            val item = adapter1.getItem(position) as OrderBean?
            if (view.id == R.id.ll_voice_play) {
                // Tapping while a clip plays stops it and posts an empty stop message; for
                // example, with clip A playing, tapping A again just stops, while tapping B stops
                // A and then starts B.
                if (mPlayer.isPlaying) {
                    mPlayer.stop()
                    LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
                    if (last_play_url != item?.voice) {
                        startPlay(item)
                    }
                } else {
                    startPlay(item)
                }
            }
        }
    }

    /**
     * 开始播放
     */
    private fun startPlay(item: OrderBean?) {
        // The url is posted non-empty here, so the observer registered in getReciveInfo, which
        // reacts only to empty messages, does not stop this new clip.
        last_play_url = item?.voice ?: ""
        LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post(item?.voice ?: "")
        try {
            // reset is required before setDataSource because the player may still hold the
            // previous clip.
            mPlayer.reset()
            mPlayer.setDataSource(item?.voice)
            mPlayer.prepareAsync()
            mPlayer.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.start()

            }
            mPlayer.setOnCompletionListener {
                LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")

            }
            mPlayer.setOnErrorListener { _, _, _ ->
                LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
                // Returning false from the error listener makes MediaPlayer also call the
                // completion listener, which posts the same stop message again.
                false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // setDataSource failing leaves nothing playing, so listeners are still told to stop.
            LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // A failed or empty request rolls back the page counter advanced by onLoadMore, so the
        // next load-more retries that page.
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun getReciveInfo(orderBean: OrderDetailBean?) {
        bean = orderBean
        tv_nickname = findViewById<TextView>(R.id.tv_order_nickname)
        // The profile, price and voice views all live in the header, so they are looked up in
        // headerView rather than in the activity layout.
        var sivPlay = headerView?.findViewById<SVGAImageView>(R.id.siv_play)
        var civ_user_icon = headerView?.findViewById<RoundedImageView>(R.id.civ_user_icon)
        var civ_user_icon_small = headerView?.findViewById<RoundedImageView>(R.id.civ_user_icon_small)
        var tv_is_online = headerView?.findViewById<TextView>(R.id.tv_is_online)
        var tv_order_uid = headerView?.findViewById<TextView>(R.id.tv_order_uid)
        var btn_focus = headerView?.findViewById<Button>(R.id.btn_focus)

        var ll_user_info = headerView?.findViewById<LinearLayout>(R.id.ll_user_info)
        var tv_skill_name = headerView?.findViewById<TextView>(R.id.tv_skill_name)
        var tv_service_num = headerView?.findViewById<TextView>(R.id.tv_service_num)
        var tv_remarks = headerView?.findViewById<TextView>(R.id.tv_remarks)
        var tv_jewel_unit = headerView?.findViewById<TextView>(R.id.tv_jewel_unit)
        var tv_unit = headerView?.findViewById<TextView>(R.id.tv_unit)
        var tv_voice_time = headerView?.findViewById<TextView>(R.id.tv_voice_time)
        val cl_ll_voice_play = headerView?.findViewById<ConstraintLayout>(R.id.ll_voice_play)
        var iv_play_default = headerView?.findViewById<ImageView>(R.id.iv_play_default)
        var iv_play_status = headerView?.findViewById<ImageView>(R.id.iv_play_status)

        var v_on_off = headerView?.findViewById<ImageView>(R.id.v_on_off)
        orderBean?.let {
            //默认掉起动画
            sivPlay?.startAnimation()
            sivPlay?.pauseAnimation()
            ImageLoader.loadImage(getMContext(), civ_user_icon, orderBean.image) //大头像
            ImageLoader.loadImage(getMContext(), civ_user_icon_small, orderBean.avatar) //小头像

            civ_user_icon?.setOnClickListener {
                ImageViewerHelper.showSimpleImage(
                    getMContext(),
                    orderBean.image,
                    orderBean.image,
                )
            }

            tv_nickname?.let {
                it.text = if (orderBean.nickname.isNullOrEmpty()) "" else orderBean.nickname
            }
            //在线状态：1-在线
            if (orderBean.is_online == 1) {
                v_on_off?.setImageResource(R.drawable.bg_r99_13d541)
                tv_is_online?.text ="在线"
            } else {
                v_on_off?.setImageResource(R.drawable.bg_r99_eeeeee)
                tv_is_online?.text ="离线"
            }
            tv_order_uid?.text = orderBean.u_id
            //判断是不是自己发布的技能
            val oderUid = orderBean.u_id
            val uid = MyApplication.getInstance()?.user_2?.u_id
            // When the skill's u_id matches the signed-in user's u_id, the order bar and follow
            // button are hidden and the delete bar is shown; these views are only changed in this
            // case.
            if (oderUid == uid) {
                //是自己发的
                findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
                btn_focus?.visibility = View.GONE
            }
            //关注状态：1-已关注
            if (orderBean.is_follow == 1) {
                btn_focus?.text = "已关注"
            } else {
                btn_focus?.text = "关注"
            }

            ll_user_info?.setOnClickListener {
                startActivity<PersonalCenterActivity>("user_id" to orderBean.user_id)
            }
            tv_skill_name?.text = orderBean.skill_name
            // Formats the served count, for example a service_num of 5 gives "服务5人".
            tv_service_num?.text = "服务${orderBean.service_num}人"
            tv_remarks?.text = orderBean.remarks
            // Price and unit are split across two views, for example price 20 shows "20" beside
            // "钻/" followed by the unit.
            tv_jewel_unit?.text = orderBean.price.toString()
            tv_unit?.text = "钻/${orderBean.unit}"
            tv_voice_time?.text = "${orderBean.voice_time}’"
            //点击语音播放
            cl_ll_voice_play?.setOnClickListener {
                // Same stop-or-switch toggle as the list items, but it also drives the header's
                // animation and play/pause icon; last_play_url is shared, so a clip started from
                // the list counts as different here.
                if (mPlayer.isPlaying) {
                    mPlayer.stop()
                    LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
                    sivPlay?.pauseAnimation()
                    //播放结束更换图片 --------------
                    iv_play_default?.visibility = View.GONE
                    iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                    if (last_play_url != orderBean.voice) { //点击不同的条目
                        try {
                            last_play_url = orderBean.voice ?: ""
                            mPlayer.reset()
                            mPlayer.setDataSource(orderBean.voice)
                            mPlayer.prepareAsync()
                            mPlayer.setOnPreparedListener { mediaPlayer ->
                                mediaPlayer.start()
                                sivPlay?.let { it.startAnimation() }
                            // The pause icon is only set once preparation finishes, so a slow or
                            // failing url keeps showing the play icon.
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_pause))

                            }
                            mPlayer.setOnCompletionListener {
                                LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
                                sivPlay?.pauseAnimation()
                                //播放结束更换图片 --------------
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                            }
                            mPlayer.setOnErrorListener { _, _, _ ->
                                ToastUtils.showShort("播放失败")
                                sivPlay?.pauseAnimation()
                                //播放结束更换图片 --------------
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                                false
                            }
                        } catch (e: IOException) {
                            sivPlay?.pauseAnimation()
                            //播放结束更换图片 --------------
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Nothing is playing, so the header clip starts directly, whatever
                    // last_play_url holds.
                    try {
                        last_play_url = orderBean.voice ?: ""
                        mPlayer.reset()
                        mPlayer.setDataSource(orderBean.voice)
                        mPlayer.prepareAsync()
                        mPlayer.setOnPreparedListener { mediaPlayer ->
                            mediaPlayer.start()
                            sivPlay?.let { it.startAnimation() }
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_pause))
                        }
                        mPlayer.setOnCompletionListener {
                            sivPlay?.pauseAnimation()
                            //播放结束更换图片 --------------
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                        }
                        mPlayer.setOnErrorListener { _, _, _ ->
                            ToastUtils.showShort("播放失败")
                            sivPlay?.pauseAnimation()
                            //播放结束更换图片 --------------
                            iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                            false
                        }
                    } catch (e: IOException) {
                        sivPlay?.pauseAnimation()
                        //播放结束更换图片 --------------
                        iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                        e.printStackTrace()
                    }
                }
            }

            //关注不关注
            btn_focus?.setOnClickListener {
                //关注状态：1-关注 2-取消关注
                if (orderBean.is_follow == 1) {
                    // The button sends 2 to unfollow when is_follow is 1, otherwise 1 to follow;
                    // the label itself is only updated after addFollows triggers a refresh.
                    getMPresenter().addFollows(orderBean.user_id, 2)
                } else {
                    getMPresenter().addFollows(orderBean.user_id, 1)
                }
            }

            findViewById<Button>(R.id.btn_chat)!!.setOnClickListener {
                //开启聊天
                TUIUtils.startChat(orderBean.user_id,if(orderBean.nickname.isNullOrEmpty()) "" else orderBean.nickname,1)
            }
            //立即下单
            findViewById<Button>(R.id.btn_submit)!!.setOnClickListener {
                // The dialog returns skill id, start time, remarks and selected tab, which are
                // sent with the provider's user id; the presenter's reply arrives in addOrder with
                // the new order number.
                DialogOrderDetail(getMContext(), orderBean, mActionListener = { skill_id, revive_start_time, remarks, selectedTab ->
                    getMPresenter().addOrder(orderBean.user_id, skill_id, revive_start_time, remarks, selectedTab)
                }).show()
            }
            //删除我的技能
            findViewById<Button>(R.id.btn_delete)!!.setOnClickListener {
                // The delete request is sent only after the confirmation dialog's action; on
                // success delMySkillInfo closes this screen.
                DialogOrderDelete(getMContext(), mActionListener = {
                    getMPresenter().delMySkillInfo("${orderBean.id}")
                }).show()
            }

            //监听播放切换，收到空消息时停止播放
            stopObserver?.let { LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).removeObserver(it) }
            // Each refresh calls getReciveInfo again, so the previous observer was removed just
            // above to keep one observer per screen; an empty message stops the player and resets
            // the header icon and animation.
            stopObserver = Observer<String> {
                LogUtils.eTag("orange", "LiveEventBus 播放：$it")
                if (it.isNullOrEmpty()) {
                    mPlayer.stop()
                    sivPlay?.pauseAnimation()
                    //播放结束更换图片 --------------
                    iv_play_default?.visibility = View.GONE
                    iv_play_status?.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_order_play))
                }
            }
            // Bound to this activity's lifecycle, so the observer stops receiving once the
            // activity is destroyed.
            LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).observe(this, stopObserver!!)
        }
    }

    override fun getReciveCommentList(mutableList: MutableList<OrderBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        //列表显示
        when (p) {
            1 -> {
                if (!mutableList.isNullOrEmpty()) {
                    adapter!!.setNewData(mutableList)
                } else {
                    adapter!!.setNewData(mutableListOf())
                }
            }
            else -> {
                if (!mutableList.isNullOrEmpty()) adapter!!.addData(mutableList) else p--
            }
        }
    }

    override fun addFollows(is_focus: Int) {
        // The is_focus value is not used; autoRefresh triggers onRefresh, which reloads the header
        // info and with it the follow button text.
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun addOrder(order_no: String?) {
        // The payment dialog reports the chosen method; only 1, balance payment, sends a request,
        // with the order number from the addOrder reply.
        DialogPay(getMContext(), mActionListener = {
            //1-余额支付
            if (it == 1) {
                val context = getMContext()
                val url = UrlUtils().jewelPay
                val map = mapOf(
                    "order_no" to order_no
                )
                Net.post(context, url, map, object : Net.Callback(getMContext(), false) {
                    override fun onSuccess(t: Any?) {
                        // On success the screen refreshes, and a chat with the provider opens
                        // using the stored bean.
                        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                        //支付成功后，支付发起聊天
                        TUIUtils.startChat(bean?.user_id, bean?.nickname ?: "", 1)
                    }
                    override fun onError(apiException: Throwable?) {
                    }
                    // Server status messages are shown as a toast after the base callback handles
                    // them.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
            }
        }).show()
    }

    override fun delMySkillInfo() {
        // Called after the presenter reports the skill deleted; there is nothing left to show, so
        // the screen closes.
        finish()
    }

    private fun initHeaderView() {
        // Inflated with no parent and added to the adapter as its header by initAll; the first
        // info and page-1 requests are sent from here.
        headerView = layoutInflater.inflate(R.layout.header_oder_detail, null)
        getMPresenter().getReciveInfo(auth_id)
        getMPresenter().getReciveCommentList("", p)
    }

    override fun onPause() {
        // Leaving the screen stops audio, and the empty message makes the observer reset the
        // header icon and animation too.
        mPlayer.stop()
        LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java).post("")
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayer.stop()
        // release follows stop, after which the player cannot be used again; mPlayer is created
        // once with the activity.
        mPlayer.release()
    }

}
