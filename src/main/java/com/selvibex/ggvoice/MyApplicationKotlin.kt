/*
 * Sets up several app-wide services and shows message notifications while the app is in the
 * background. None of the setup methods run on their own here: a WeChat client, an HTTP response
 * cache, a request interceptor that signs every EasyHttp request, and an app-status listener are
 * each started by an explicit call. The status listener drives the shared state. On background it
 * reports the unread count to the offline push manager, registers unreadListener and sets
 * im_allowed_show. On foreground it undoes both. unreadListener takes the last message of a
 * changed or new conversation, drops stale or self-sent ones, and posts a notification that opens
 * a one-to-one chat.
 */
package com.selvibex.ggvoice

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.NotificationUtils.ChannelConfig
import com.blankj.utilcode.util.Utils
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.selvibex.ggvoice.util.RsaEncryptUtil
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongqw.wechathelper.WeChatClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import java.io.File

open class MyApplicationKotlin : Application(){

    /**
     * Passes the application context, so the client is not tied to any single activity's lifetime.
     */
    fun initWeChatClient(){
        WeChatClient.init(applicationContext,false)
    }

    /**
     * svga缓存机制
     */
    fun initSVGACache() {
        val cacheDir: File = File(applicationContext.cacheDir, "http")
        // The size works out as 1024 * 1024 = 1,048,576 as Int, times 128L, giving 134,217,728
        // bytes (128 MiB) as a Long. Installing it makes HttpURLConnection responses, such as svga
        // downloads, reusable from the "http" folder under the app cache directory.
        HttpResponseCache.install(cacheDir, 1024 * 1024 * 128.toLong())
    }
    /**
     * 网络请求的签名
     */
    fun initEasyHttpEncrypt(){
        val config: EasyConfig = EasyConfig.getInstance()
        config
            .setInterceptor(object : IRequestInterceptor {
                // Builds a signature from the request parameters and adds it as "sign". For params
                // b=2, a=1, the builder produces "&a=1&b=2", which is trimmed to "a=1&b=2", then
                // becomes "a=1&b=2&signkey=…" before encryption. With no params the string is just
                // "&signkey=…", because nothing is trimmed.
                override fun interceptArguments(
                    httpRequest: HttpRequest<*>,
                    params: HttpParams,
                    headers: HttpHeaders
                ) {
                    // Copies the entries first, so "sign" is added only after the signed string is
                    // complete and never signs itself.
                    val map: MutableMap<String, Any?> = HashMap()
                    val signkey = "YOUR_SIGN_KEY"
                    //拿到参数
                    for (mutableEntry in params.params.entries) {
                        // Values are later appended with their string form, so a null value is
                        // signed as "null".
                        map[mutableEntry.key] = mutableEntry.value
                    }
                    val names: ArrayList<String> = ArrayList(map.keys)
                    val sb = StringBuilder()
                    //排序
                    names.sort()
                    for (name in names) {
                        //&name=value
                        sb.append("&").append(name).append("=").append(map[name])
                    }
                    //去掉前面多的一个&
                    var str = sb.toString().replaceFirst("&".toRegex(), "")
                    // 签名key
                    str = "$str&signkey=$signkey"

                    //加密
                    val encode: String = RsaEncryptUtil().encryptByPublicKey(str)
                    params.put("sign", encode)
                    // Runs the default interceptor step after "sign" has been placed in params.
                    super.interceptArguments(httpRequest, params, headers)
                }

            })
    }
    //有用户消息
    private var im_id: String = ""
    /**
     * These two fields hold the sender of the most recent notification. The builder lambdas read
     * them, so each new notification overwrites them.
     */
    private var im_nickname: String = ""
    fun registerAppStatusChangedListener(){
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {
                // Tells in-app observers that the user is online, mirroring the false posted on
                // background.
                LiveEventBus.get(LiveEventBusKey.USER_ONLINE_STATUS, Boolean::class.java).post(true)
                //通知腾讯IM用户当前在前台。
                V2TIMManager.getOfflinePushManager().doForeground(object : V2TIMCallback {
                    override fun onError(code: Int, desc: String) {
                        TUIChatLog.e("orange", "doForeground err = $code, desc = $desc")
                    }
                    override fun onSuccess() {
                        TUIChatLog.i("orange", "doForeground success")
                    }
                })
                // Stops conversation callbacks while the app is visible, and the flag below blocks
                // any delayed notification still pending.
                V2TIMManager.getConversationManager().removeConversationListener(unreadListener)
                im_allowed_show = false
            }
            override fun onBackground(activity: Activity?) {
                LiveEventBus.get(LiveEventBusKey.USER_ONLINE_STATUS, Boolean::class.java).post(false)
                //查询未读消息数，并通过 doBackground 设置后台未读数。
                V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long?> {
                    override fun onSuccess(aLong: Long?) {
                        // A null count ends the callback here, so doBackground is skipped.
                        val totalCount: Int = aLong?.toInt() ?: return
                        //处理未读消息数的变化
                        V2TIMManager.getOfflinePushManager().doBackground(totalCount, object : V2TIMCallback {
                            override fun onError(code: Int, desc: String) {
                                TUIChatLog.e("orange", "doBackground err = $code, desc = $desc")
                            }
                            override fun onSuccess() {
                                TUIChatLog.i("orange", "doBackground success")
                            }
                        })
                    }
                    // A failure is ignored. The listener is still registered below because this
                    // call is asynchronous and does not gate it.
                    override fun onError(code: Int, desc: String) {}
                })
                V2TIMManager.getConversationManager().addConversationListener(unreadListener)
                im_allowed_show = true
            }
        })
    }
    //会话消息监听
    private var im_allowed_show = false
    /**
     * im_allowed_show is set true on background and false on foreground, and the callback below
     * overwrites it from the unread count. Both notification paths check it before posting.
     */
    private val unreadListener: V2TIMConversationListener = object : V2TIMConversationListener() {

        //未读消息数变化回调。
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            LogUtils.eTag("orange", "有新消息$totalUnreadCount")
            // Notifications are allowed only while the unread count is above zero. A count of 0
            // turns them off until the next background switch or count change.
            super.onTotalUnreadMessageCountChanged(totalUnreadCount)
            //未读数量不为空时可以通知下
            im_allowed_show = totalUnreadCount > 0
        }

        //会话更新。
        override fun onConversationChanged(conversationList: List<V2TIMConversation>?) {
            var timMessage: V2TIMMessage? = null
            if (conversationList != null) {
                // Only the first conversation in the list is examined, and its last message may be
                // null.
                val conversation = conversationList[0]
                timMessage = conversation?.lastMessage
            }
            //和当前时间相差太多就不通知了
            if ((System.currentTimeMillis() / 1000 - (timMessage?.timestamp ?: 0) > 5000)) {
                return
            }
            //只有不是自己发的消息才通知
            if (timMessage != null && timMessage.isSelf) {
                return
            }
            val channelConfig = ChannelConfig("message_notifications", "新消息通知", NotificationManager.IMPORTANCE_DEFAULT)
            if (im_allowed_show) {
                // The user ID doubles as the notification ID and the PendingIntent request code
                // via toInt(). A later message from the same sender therefore replaces that
                // sender's earlier notification.
                im_id = timMessage?.userID ?: "2021"
                im_nickname = timMessage?.nickName ?: ""
                // From Android 12 (S), PendingIntent needs an explicit mutability flag, hence
                // FLAG_IMMUTABLE. Older versions use FLAG_UPDATE_CURRENT, so the extras of a
                // reused request code are refreshed.
                NotificationUtils.notify(
                    im_id.toInt(),
                    channelConfig
                ) { builder ->
                    val intent= Intent(applicationContext,TUIC2CChatActivity::class.java)
                    intent.putExtra("chatId",im_id)
                    intent.putExtra("chatName",im_nickname)
                    intent.putExtra("chatType",V2TIMConversation.V2TIM_C2C)
                    //点击事件配置
                    builder.setSmallIcon(R.mipmap.ic_launcher) //icon
                        .setContentTitle(im_nickname) //标题
                        .setContentText(convertTIMMessage(timMessage, timMessage?.elemType ?: -1)) //内容
                        .setContentIntent(
                            PendingIntent.getActivity(
                                MyApplication.getContext(),
                                im_id.toInt(),
                                intent,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        ).setAutoCancel(true)
                }
            }
            // The base callback is reached only when neither filter returned early.
            super.onConversationChanged(conversationList)
        }

        //收到新会话
        override fun onNewConversation(conversationList: List<V2TIMConversation>?) {
            var timMessage: V2TIMMessage? = null
            if (conversationList != null) {
                val conversation = conversationList[0]
                timMessage = conversation?.lastMessage
            }
            //和当前时间相差太多就不通知了
            if ((System.currentTimeMillis() / 1000 - (timMessage?.timestamp ?: 0) > 5000)) {
                return
            }
            //只有不是自己发的消息才通知
            if (timMessage?.isSelf == true) {
                return
            }
            val channelConfig =
                ChannelConfig("message_notifications", "新消息通知", NotificationManager.IMPORTANCE_DEFAULT)

            //延迟300ms弹窗
            val delayTime = 300L
            // The flag and sender fields are read when the runnable runs, not when it is posted.
            // Returning to the foreground within the 300 ms delay therefore suppresses the
            // notification.
            val runnable = Runnable {
                if (im_allowed_show) {
                    //将消息插入通知栏
                    im_id = timMessage?.userID ?: "2023"
                    im_nickname = timMessage?.nickName ?: ""
                    NotificationUtils.notify(
                        im_id.toInt(),
                        channelConfig
                    ) { builder ->
                        val intent= Intent(applicationContext,TUIC2CChatActivity::class.java)
                        intent.putExtra("chatId",im_id)
                        intent.putExtra("chatName",im_nickname)
                        intent.putExtra("chatType",V2TIMConversation.V2TIM_C2C)
                        // This path also passes the sender ID as an Int under "id", which the
                        // onConversationChanged path does not.
                        intent.putExtra("id",im_id.toInt())
                        //点击事件配置
                        builder.setSmallIcon(R.mipmap.ic_launcher) //icon
                            .setContentTitle(im_nickname) //标题
                            .setContentText(convertTIMMessage(timMessage, timMessage?.elemType ?: -1)) //内容
                            .setContentIntent(
                                PendingIntent.getActivity(
                                    MyApplication.getContext(),
                                    im_id.toInt(),
                                    intent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            ).setAutoCancel(true)
                    }
                }
            }
            // Posts to the main looper so the notification is built on the UI thread regardless of
            // which thread delivered the callback.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(runnable, delayTime)

            super.onNewConversation(conversationList)
        }
    }

    /**
     * Maps the message element type to a preview line. Text messages show their text, or "" when
     * the text is null. The listed media types get a bracketed label. Any other type, including
     * the -1 passed for a null message, keeps the default "有新消息". The result is never null despite
     * the nullable return type.
     */
    private fun convertTIMMessage(timMessage: V2TIMMessage?, elemType: Int): String? {
        var content = "有新消息"
        when (elemType) {
            V2TIMElem.V2TIM_ELEM_TYPE_TEXT -> {
                val textElem = timMessage?.textElem
                val text = textElem?.text
                content = text ?: ""
            }
            V2TIMElem.V2TIM_ELEM_TYPE_IMAGE -> content = "[图片]"
            V2TIMElem.V2TIM_ELEM_TYPE_SOUND -> content = "[语音]"
            V2TIMElem.V2TIM_ELEM_TYPE_VIDEO -> content = "[视频]"
            V2TIMElem.V2TIM_ELEM_TYPE_FILE -> content = "[文件]"
            V2TIMElem.V2TIM_ELEM_TYPE_LOCATION -> content = "[位置]"
            V2TIMElem.V2TIM_ELEM_TYPE_FACE -> content = "[表情]"
        }
        return content
    }

}
