/*
 * A base screen that adds a listener on the default WebSocketHandler to the usual portrait lock,
 * progress dialog and three setup hooks. The listener is added in onCreate and removed in
 * onDestroy. Connection events are only logged, while bigGiftNotice messages are converted to
 * BigGiftNoticeBean and posted on LiveEventBus. Every resume also checks MyApplication's isShow
 * flag and, when it is set, opens RoomDetailActivity. Subclasses supply layoutRes and mPresenter
 * as abstract properties.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.util.websocket.BigGiftNoticeBean
import com.selvibex.ggvoice.util.websocket.CommonResponseEntity
import com.selvibex.ggvoice.widget.MyProgressDialog
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhangke.websocket.SimpleListener
import com.zhangke.websocket.SocketListener
import com.zhangke.websocket.WebSocketHandler
import com.zhangke.websocket.response.ErrorResponse
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.startActivity

abstract class BaseActivity3<P : BasePresent<*>> : AppCompatActivity() {

    protected val TAG: String = javaClass.simpleName
    protected var dialog: MyProgressDialog? = null
    protected lateinit var mContext: Context

    /**
     * websocket
     */
    private val socketListener: SocketListener = object : SimpleListener() {
        override fun onConnected() {
            appendMsgDisplay("onConnected")
        }

        override fun onConnectFailed(e: Throwable) {
            appendMsgDisplay("onConnectFailed:$e")
        }

        override fun onDisconnect() {
            appendMsgDisplay("onDisconnect")
        }

        override fun onSendDataError(errorResponse: ErrorResponse) {
            appendMsgDisplay(errorResponse.description)
            // release is called only after the description has been logged, and the response is
            // not touched again.
            errorResponse.release()
        }

        // Only data that arrives as a CommonResponseEntity is examined, and of that only type
        // bigGiftNotice; every other type falls through the when with no effect.
        override fun <T> onMessage(message: String, data: T) {
            if (data is CommonResponseEntity<*>) {
                val webSocketData = data
                when {
                    StringUtils.equals("bigGiftNotice", data.type) -> {
                        appendMsgDisplay(webSocketData.toString())
                        try {
                            // 大礼物推送消息  bigGiftNotice
                            val giftData = webSocketData.data
                            // The payload is serialized back to JSON and parsed as
                            // BigGiftNoticeBean, so any object whose fields fastjson maps onto the
                            // bean works. A null payload posts null, and a parse failure is caught
                            // below, so nothing is posted.
                            val bean = if (giftData == null) null else JSON.parseObject(JSON.toJSONString(giftData), BigGiftNoticeBean::class.java)
                            LiveEventBus.get(LiveEventBusKey.ROOM_BIG_GIFT_WEBSOCKET, BigGiftNoticeBean::class.java).post(bean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun appendMsgDisplay(msg: String) {
        // Every socket event ends here and is only logged at error level under the tag socket;
        // nothing appears on screen.
        LogUtils.eTag("socket", msg)
    }

    abstract val layoutRes: Int

    abstract val mPresenter: P
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(this.layoutRes)
        mContext = this
        // Registered after the layout and context are set but before the hooks run. The matching
        // removeListener in onDestroy keeps one registration per instance.
        WebSocketHandler.getDefault().addListener(socketListener)

        this.initView()

    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, including the first one after onCreate. When true,
        // activity_from is stored as MainActivity in SPUtils before RoomDetailActivity starts with
        // the room transition animations.
        if (MyApplication.getInstance().isShow) {
            SPUtils.getInstance().put("activity_from", "MainActivity")
            startActivity<RoomDetailActivity>()
            overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
        }
    }

    private fun initView() {
        initDialog()
        this.initAll()
        this.setListener()
        this.processLogic()
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the shared handler stops calling into this activity.
        WebSocketHandler.getDefault().removeListener(socketListener)
        super.onDestroy()
        // mPresenter is abstract here, so the subclass decides when it is created.
        mPresenter?.detachView()
        KeyboardUtils.hideSoftInput(this)

    }

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    protected fun hideSoftKeyboard(view: View) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    protected fun initDialog() {
        dialog = MyProgressDialog(mContext)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
    }

    protected fun showDialog() {
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    protected fun hideDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this)

    }
}
