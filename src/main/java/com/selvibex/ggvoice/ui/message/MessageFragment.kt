/*
 * Runs the message tab. It shows a system-notification preview row, a guild-assistant preview row,
 * several shortcut rows that open activities, and an embedded conversation list in a child
 * container. On every resume it asks the presenter for the latest notification. That result fills
 * the notification row, and when the user has a guild it starts a second request whose result
 * fills the guild row. The conversation fragment is added once in processLogic, then removed and
 * put back on resume and on room-chat change events, but only while RoomDetailActivity is in the
 * activity stack.
 */
package com.selvibex.ggvoice.ui.message

import android.content.Context
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.galnera.application.ui.index4.jiazu.joinlist.JiaZuJoinListActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.demo.DemoAdapter
import com.selvibex.ggvoice.ui.message.friend.FriendListActivity
import com.selvibex.ggvoice.ui.message.gonghui_notify.GonghuiNotifyBean
import com.selvibex.ggvoice.ui.message.hudong.HuDongActivity
import com.selvibex.ggvoice.ui.message.notify.NotifyActivity
import com.selvibex.ggvoice.ui.message.visit.VisitActivity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

import kotlinx.android.synthetic.main.fragment_message.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class MessageFragment : BaseFragment<MessageContract.Present>(), MessageContract.View {
    var adapter: DemoAdapter? = null
    var type = 0
    /**
     * The same instance is used by both the first add and every later replace, so the list is
     * re-attached rather than recreated.
     */
    private val conversationFragment = TUIConversationFragment()

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Called from the presenter's success callback. A null bean keeps the previous text, but the
     * guild row's visibility is still re-evaluated each time.
     */
    override fun getMessage(notifyBean: NotifyBean?) {
        if (notifyBean != null) {
            notify_time?.text = notifyBean.createtime
            notify_last_msg.text = notifyBean.content
        }
        // A null, blank or "0" guild_id hides the guild row. For example, "0" hides it, while "12"
        // shows it and requests the assistant list.
        if (MyApplication.getInstance().user_2?.guild_id
                .isNullOrBlank() || StringUtils.equals(
                MyApplication.getInstance().user_2?.guild_id, "0"
            )
        ) {
            item_gonghui.visibility = View.GONE
        } else {
            item_gonghui.visibility= View.VISIBLE
            // This chains the second request off the first, and its result comes back through
            // guildAssistantList.
            mPresenter?.guildAssistantList()
        }
    }

    /**
     * Only the first joinList entry is shown. A null bean or an empty list sets the placeholder
     * text and leaves gonghui_time unchanged.
     */
    override fun guildAssistantList(bean: GonghuiNotifyBean?) {
        val list = bean?.joinList
        if (list.isNullOrEmpty()) {
            gonghui_last_msg.text = "暂无消息"
        } else {
            gonghui_time?.text = list[0]?.createtime
            gonghui_last_msg?.text = "${list[0]?.user_nickname} 申请加入 [${list[0]?.guild_name}]"
        }
    }

    /**
     * Each call builds a fresh presenter and attaches this fragment as its view.
     */
    override fun getMPresenter(): MessageContract.Present {
        val mPresenter = MessagePresent()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int = R.layout.fragment_message

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        // Only events with code 205 are acted on. Their data is cast to ChatInfo, and a null
        // ChatInfo passes a null id and an empty name.
        if (event.code == 205) {
            val chatInfo = event.data as ChatInfo?
            TUIUtils.startChat(chatInfo?.id, chatInfo?.chatName ?: "", 1)
        }
    }

    override fun initAll() {
        BarUtils.addMarginTopEqualStatusBarHeight(ll_topbar)
        EventBusUtils.register(this)
        // When arguments are missing, type falls back to 0, and that keeps the top bar visible.
        type = arguments?.getInt("type") ?: 0
        if (type == 0) {
            ll_topbar.visibility = View.VISIBLE
        } else {
            ll_topbar.visibility = View.GONE
        }

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            startActivity<FriendListActivity>("type" to 1)
        }
        item_notify.setOnClickListener {
            startActivity<NotifyActivity>()
        }
        item_gonghui.setOnClickListener {
            startActivity<JiaZuJoinListActivity>()
        }
        ll_hdxx.setOnClickListener {
            startActivity<HuDongActivity>()
        }
        ll_zxgz.setOnClickListener {
            startActivity<VisitActivity>("type" to 1,"title" to "最新关注")
        }
        ll_fjdr.setOnClickListener {
            startActivity<VisitActivity>("type" to 2,"title" to "附近的人")
        }
        ll_zjfk.setOnClickListener {
            startActivity<VisitActivity>("type" to 3,"title" to "最近访客")
        }
    }

    override fun processLogic() {
        // The conversation list is added only here. Later re-attachment goes through
        // resetConversationFragment.
        FragmentUtils.add(childFragmentManager, conversationFragment, R.id.fragmentContainer)
        initLiveEvents()
    }

    override fun onEmpty() {}
    override fun onError() {}

    override fun onResume() {
        super.onResume()
        resetConversationFragment()
        // The notification and guild previews are refetched on every resume, not just on first
        // display.
        mPresenter?.getMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initAll, so events stop reaching a destroyed
        // fragment.
        EventBusUtils.unregister(this)
    }

    /**
     * The observer is bound to this fragment's lifecycle, and the received value is only logged
     * before the list is reset.
     */
    private fun initLiveEvents() {
        //监听是否切换聊天界面了
        LiveEventBus.get(LiveEventBusKey.ROOM_CHAT_FRAGMENT_CHANGE, Int::class.java).observe(this) {
            LogUtils.eTag("orange", "语聊房 聊天Fragment：$it")
            resetConversationFragment()
        }
    }

    private fun resetConversationFragment() {
        // Without RoomDetailActivity in the stack this does nothing, so the list added in
        // processLogic stays as is.
        if (!ActivityUtils.isActivityExistsInStack(RoomDetailActivity::class.java))
            return
        // Re-attach the conversation list while a voice room is open
        FragmentUtils.removeAll(childFragmentManager)
        // After every child fragment is removed, the same conversationFragment is put back into
        // fragmentContainer.
        FragmentUtils.replace(childFragmentManager, conversationFragment, R.id.fragmentContainer)
    }

    companion object {
        /**
         * The args may be null, in which case type resolves to 0.
         */
        fun newInstance(args: Bundle?): MessageFragment {
            val fragment = MessageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
