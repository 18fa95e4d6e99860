/*
 * Base dialog that opens a chat from the fragment's arguments before handing control to the
 * subclass setup. When the view is created, chat checks the login state. getChatInfo then turns
 * the argument bundle into a ChatInfo or a GroupInfo. A valid result goes to initChat; otherwise
 * the dialog shows a toast and dismisses itself. Whichever way chat ends, initAll, setListener and
 * processLogic then run in that order.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.selvibex.ggvoice.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import org.jetbrains.anko.inputMethodManager

abstract class BaseDialogFragment3 : DialogFragment() {
    protected val TAG = javaClass.simpleName
    protected lateinit var mContext: Context
    abstract fun getLayoutRes(): Int
    protected abstract fun initAll()
    protected abstract fun setListener()
    protected abstract fun processLogic()
    abstract fun initChat(chatInfo: ChatInfo?)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Context
    }
    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(getLayoutRes(), null)
        mContext = activity as Context
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * 初始化视图相关
     */
    private fun initView() {
        // chat runs first so that initChat receives the chat before the other hooks run. Even
        // after a dismiss here, the three calls below still run.
        chat(arguments)
        initAll()
        setListener()
        processLogic()
    }
    protected fun hideSoftKeyboard(view: View){
        activity?.let { it.inputMethodManager?.hideSoftInputFromWindow(view.windowToken,0) }
    }
    protected fun showSoftKeyboard(view: View){
        activity?.let { it.inputMethodManager?.showSoftInput(view,InputMethodManager.SHOW_FORCED) }
    }

    private fun chat(arguments:Bundle?) {

        TUIChatLog.i(TAG, "arguments: $arguments")
        // With no logged-in user, the dialog is dismissed and initChat is never called.
        if (!TUILogin.isUserLogined()) {
            ToastUtil.toastShortMessage(getString(R.string.chat_tips_not_login))
            dismiss()
            return
        }
        // A null result covers three cases alike: a missing bundle, an unsupported chat type and
        // an empty chat id. All three get the same toast and dismissal.
        val chatInfo = getChatInfo(arguments)
        TUIChatLog.i(TAG, "start chatActivity chatInfo: $chatInfo")
        if (chatInfo != null) {
            initChat(chatInfo)
        } else {
            ToastUtil.toastShortMessage("init chat failed , chatInfo is empty.")
            TUIChatLog.e(
                TAG,
                "init chat failed , chatInfo is empty."
            )
            dismiss()
        }
    }

    private fun getChatInfo(data: Bundle?): ChatInfo? {
        // This is null only when the bundle itself is null. A missing key reads as 0.
        val chatType: Int? = data?.getInt("chatType",0)
        var chatInfo: ChatInfo?
        when (chatType) {
            V2TIMConversation.V2TIM_C2C -> chatInfo =
                ChatInfo()
            V2TIMConversation.V2TIM_GROUP -> chatInfo =
                GroupInfo()
            else -> return null
        }
        chatInfo.setType(chatType ?: 0)
        chatInfo.setId(data?.getString("chatId"))
        chatInfo.setChatName(data?.getString("chatName"))
        val draftInfo = DraftInfo()
        draftInfo.setDraftText(data?.getString("draftText"))
        // Absent keys take the Bundle defaults: 0 for draftTime, false for isTopChat, and null for
        // strings and serializables.
        draftInfo.setDraftTime(data?.getLong("draftTime"))
        chatInfo.setDraft(draftInfo)
        chatInfo.setTopChat(data?.getBoolean("isTopChat",false))
        val v2TIMMessage =
            data?.getSerializable("locateMessage") as V2TIMMessage?
        chatInfo.setLocateMessage(ChatMessageBuilder.buildMessage(v2TIMMessage))
        chatInfo.setAtInfoList(data?.getSerializable("atInfoList") as List<V2TIMGroupAtInfo?>?)
        chatInfo.setFaceUrl(data?.getString("faceUrl"))
        // Group keys are read only for group chats. For example, chatType V2TIM_GROUP with
        // groupName and memberCount set fills a GroupInfo, while a C2C bundle ignores those keys.
        if (chatType == V2TIMConversation.V2TIM_GROUP) {
            (chatInfo as GroupInfo).apply {
                this.setGroupName(data?.getString("groupName"))
                this.setGroupType(data?.getString("groupType"))
                this.setJoinType(data?.getInt("joinType",0))
                this.setMemberCount(data?.getInt("memberCount",0))
                this.setMessageReceiveOption(data?.getBoolean("receiveOption",false))
                this.setNotice(data?.getString("notice"))
                this.setOwner(data?.getString("owner"))
                this.setMemberDetails(data?.getSerializable("memberDetails") as List<GroupMemberInfo?>?)
            }
        }
        // isEmpty is true for both a null id and an empty id. So a bundle with a valid type but no
        // chatId still yields null.
        return if (TextUtils.isEmpty(chatInfo.getId())) {
            null
        } else chatInfo
    }
}
