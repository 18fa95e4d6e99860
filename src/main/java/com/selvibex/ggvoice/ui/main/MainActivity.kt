package com.selvibex.ggvoice.ui.main

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.galnera.application.ui.index1.hot.HotFragment
import com.galnera.application.ui.index1.publish.PublishActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.TIMAppService
import com.selvibex.ggvoice.base.BaseActivity3
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.ui.home.HomeFragment
import com.selvibex.ggvoice.ui.message.MessageFragment
import com.selvibex.ggvoice.ui.mine.Index4Fragment
import com.selvibex.ggvoice.util.tui.MyIMUtils
import com.selvibex.ggvoice.util.websocket.CommonResponseEntity
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.zhangke.websocket.SimpleListener
import com.zhangke.websocket.WebSocketHandler
import com.zhangke.websocket.dispatcher.ResponseDelivery
import com.zhangke.websocket.dispatcher.SimpleDispatcher
import kotlinx.android.synthetic.main.activity_main.fl_main_content
import kotlinx.android.synthetic.main.activity_main.ll_main_tabs
import kotlinx.android.synthetic.main.activity_main.tv_main_publish
import org.jetbrains.anko.startActivity

/**
 * The screen after sign-in: rooms, the dynamics square, messages and "mine", one at a time over a
 * bottom tab bar. On start it signs in to IM and the voice room with a fresh signature, refreshes
 * the current user and its IM profile, then connects the app's socket and binds the client_id the
 * socket announces.
 */
class MainActivity : BaseActivity3<MainContract.Present>(), MainContract.View {

    override val layoutRes: Int
        get() = R.layout.activity_main

    override val mPresenter: MainContract.Present by lazy {
        MainPresent().apply { attachView(this@MainActivity) }
    }

    private var currentTab = -1

    /**
     * The socket announces this connection's id in a frame {"type":"init","data":{"client_id":…}}.
     */
    private val socketListener = object : SimpleListener() {
        override fun <T> onMessage(message: String, data: T) {
            if (data is CommonResponseEntity<*> && data.type == "init") {
                val clientId = JSON.parseObject(JSON.toJSONString(data.data))?.getString("client_id")
                if (!clientId.isNullOrEmpty()) mPresenter.bind(clientId)
            }
        }
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        val tabs = listOf(
            TabEntity(getString(R.string.main_tab_home), R.drawable.main_tab_home),
            TabEntity(getString(R.string.main_tab_dynamic), R.drawable.main_tab_dynamic),
            TabEntity(getString(R.string.main_tab_message), R.drawable.main_tab_message),
            TabEntity(getString(R.string.main_tab_mine), R.drawable.main_tab_mine)
        )
        tabs.forEachIndexed { index, tab ->
            val tabView = TextView(this).apply {
                text = tab.getTabTitle()
                textSize = 11f
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, tab.getTabIcon(), 0, 0)
                compoundDrawablePadding = ConvertUtils.dp2px(2f)
                setOnClickListener { selectTab(index) }
            }
            ll_main_tabs.addView(tabView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        selectTab(TAB_HOME)
    }

    override fun setListener() {
        tv_main_publish.setOnClickListener { startActivity<PublishActivity>() }
    }

    override fun processLogic() {
        leaveRoomOfEarlierRun()
        mPresenter.getMessageSys()
        mPresenter.getUsersig()
    }

    /**
     * Shows the tab's fragment (made on first use, kept afterwards) and marks its tab view.
     */
    private fun selectTab(index: Int) {
        if (index == currentTab) return
        currentTab = index
        val tag = TAB_TAG + index
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments
            .filter { it.tag?.startsWith(TAB_TAG) == true && it.tag != tag }
            .forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(R.id.fl_main_content, newTabFragment(index), tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()

        for (i in 0 until ll_main_tabs.childCount) {
            val tabView = ll_main_tabs.getChildAt(i) as TextView
            tabView.isSelected = i == index
            tabView.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.color_main else R.color.color_99))
        }
        // The other tabs move their own top bars below the status bar; the dynamics square has none.
        fl_main_content.setPadding(0, if (index == TAB_DYNAMIC) BarUtils.getStatusBarHeight() else 0, 0, 0)
        tv_main_publish.visibility = if (index == TAB_DYNAMIC) View.VISIBLE else View.GONE
    }

    private fun newTabFragment(index: Int): Fragment = when (index) {
        TAB_HOME -> HomeFragment.newInstance(null)
        TAB_DYNAMIC -> HotFragment.newInstance(null)
        TAB_MESSAGE -> MessageFragment.newInstance(null)
        else -> Index4Fragment.newInstance(null)
    }

    /**
     * The room screen saves the room it enters and clears it when it exits the room, then hands it
     * on to the application as it closes. A saved or handed-on room while none plays was left joined
     * (by an earlier run of the app, or by a room closed on log out, kick or ban): leave it and its
     * mic queue.
     */
    private fun leaveRoomOfEarlierRun() {
        val partyId = SPUtils.getInstance().getString("party_id_restart", "").ifEmpty { MyApplication.getInstance().playIdByDestory }
        if (partyId.isNullOrEmpty() || !MyApplication.getInstance().playId.isNullOrEmpty()) return
        mPresenter.cancelLineUp(
            partyId,
            MyApplication.getInstance().user_2.id ?: "",
            SPUtils.getInstance().getInt("room_type_restart", 2)
        )
        mPresenter.outParty(partyId)
    }

    override fun getUsersig(userSig: String?) {
        val userId = MyApplication.getInstance().user_2.id
        TUILogin.login(this, TIMAppService.DEFAULT_SDK_APP_ID, userId, userSig, object : TUICallback() {
            override fun onSuccess() {
                loginVoiceRoom(userId, userSig)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                LogUtils.eTag(TAG, "TUILogin $errorCode $errorMessage")
                loginVoiceRoom(userId, userSig)
            }
        })
    }

    private fun loginVoiceRoom(userId: String?, userSig: String?) {
        TRTCVoiceRoom.sharedInstance(applicationContext).login(TIMAppService.DEFAULT_SDK_APP_ID, userId, userSig) { code, msg ->
            LogUtils.eTag(TAG, "TRTCVoiceRoom login $code $msg")
            mPresenter.getMyUserInfo()
        }
    }

    override fun getMyUserInfo(loginUserBean: MyUserBean?) {
        loginUserBean?.let { MyApplication.getInstance().setUser(it) }
        // The profile goes to IM too, so that a chat partner sees the nickname and avatar.
        MyIMUtils.updateIMUserInfo()
        connectSocket()
    }

    /**
     * Frames come as Base64 JSON ending in "****" (as the app's own frames) or as plain JSON;
     * BaseActivity3's listener reads the parsed CommonResponseEntity.
     */
    private fun connectSocket() {
        val socket = WebSocketHandler.getDefault()
        socket.setting.connectUrl = System.getProperty("ggvoice.ws")
        socket.setting.setResponseProcessDispatcher(object : SimpleDispatcher() {
            override fun onMessage(message: String, delivery: ResponseDelivery) {
                val text = message.removeSuffix("****")
                val json = if (text.startsWith("{")) text else String(EncodeUtils.base64Decode(text))
                val entity = try {
                    JSON.parseObject(json, CommonResponseEntity::class.java)
                } catch (e: Exception) {
                    null
                }
                delivery.onMessage(message, entity)
            }
        })
        socket.addListener(socketListener)
        socket.start()
    }

    override fun bind() {
        LogUtils.eTag(TAG, "socket bound")
    }

    override fun outParty() {
        if (MyApplication.getInstance().playId.isNullOrEmpty()) {
            SPUtils.getInstance().put("party_id_restart", "")
            SPUtils.getInstance().put("room_type_restart", 0)
            MyApplication.getInstance().playIdByDestory = ""
        }
    }

    override fun getContext(): Context = this

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onDestroy() {
        WebSocketHandler.getDefault().removeListener(socketListener)
        // The one socket serves every screen: it stays while signed in and closes after log out.
        if (!MyApplication.getInstance().hasToken()) WebSocketHandler.getDefault().disConnect()
        super.onDestroy()
    }

    companion object {
        private const val TAB_TAG = "main_tab_"
        private const val TAB_HOME = 0
        private const val TAB_DYNAMIC = 1
        private const val TAB_MESSAGE = 2
    }
}
