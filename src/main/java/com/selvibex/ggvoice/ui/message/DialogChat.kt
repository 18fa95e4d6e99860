/*
 * Shows a transparent dialog anchored to the bottom that hosts a conversation-list fragment, and
 * opens a chat-detail dialog for each conversation posted to it. When a ConversationInfo arrives
 * on the "conversationInfo" LiveEventBus channel, its fields are packed into a Bundle and passed
 * to DialogChatDetail, which is shown on the parent fragment manager. Dismissing removes the child
 * fragments and posts 1 on ROOM_CHAT_FRAGMENT_CHANGE before the normal dismiss.
 */
package com.selvibex.ggvoice.ui.message

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragmentRoom
import kotlinx.android.synthetic.main.dialog_chat.*
import java.io.Serializable

class DialogChat : BaseDialogFragment2() {

    override fun getLayoutRes(): Int = R.layout.dialog_chat

    companion object {
        fun newInstance(arg: Bundle?): DialogChat {
            val fragment = DialogChat()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // The dialog takes the full app width and 65% of the app height, truncated, so a 2000 px
        // tall screen gives 1300 px.
        dialog!!.window?.setLayout(ScreenUtils.getAppScreenWidth(), (ScreenUtils.getAppScreenHeight() * 0.65).toInt())
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    private var user_id = ""

    override fun initAll() {
        // A missing bundle or key leaves an empty string.
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun setListener() {
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
        //获取聊天二级页
        FragmentUtils.add(childFragmentManager, TUIConversationFragmentRoom(), R.id.fragmentContainer)

        // The observer is tied to this fragment's lifecycle, and every posted value shows a new
        // DialogChatDetail.
        LiveEventBus.get("conversationInfo", ConversationInfo::class.java).observe(this
        ) { conversationInfo ->
            LogUtils.eTag("orange", "语聊房 聊天弹窗 conversationInfo：$conversationInfo")
            val bundle = Bundle()
            // Group conversations map to V2TIM_GROUP and all others map to V2TIM_C2C.
            bundle.putInt("chatType", if (conversationInfo.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C)
            bundle.putString("chatId", conversationInfo.id)
            bundle.putString("chatName", conversationInfo.title)
            // The draft keys are written only when a draft exists, so readers must cope with their
            // absence.
            if (conversationInfo.draft != null) {
                bundle.putString("draftText", conversationInfo.draft.draftText)
                bundle.putLong("draftTime", conversationInfo.draft.draftTime)
            }
            bundle.putBoolean("isTopChat", conversationInfo.isTop)
            bundle.putString("faceUrl", conversationInfo.iconPath)

            // Only group conversations carry groupType and atInfoList, and the list is cast to
            // Serializable so it can go into the Bundle.
            if (conversationInfo.isGroup) {
                bundle.putString("groupType", conversationInfo.groupType)
                bundle.putSerializable("atInfoList", conversationInfo.groupAtInfoList as Serializable)
                //群聊
            }
            val dialog = DialogChatDetail.newInstance(bundle)
            // Because the detail dialog is shown on parentFragmentManager, it is a sibling rather
            // than a child, and removeAll in dismiss does not touch it.
            dialog.show(parentFragmentManager, "DialogChatDetail")
        }
    }

    override fun dismiss() {
        // The child fragments are cleared first, then listeners are notified, and only then does
        // the dialog close.
        FragmentUtils.removeAll(childFragmentManager)
        LiveEventBus.get(LiveEventBusKey.ROOM_CHAT_FRAGMENT_CHANGE, Int::class.java).post(1)
        super.dismiss()
    }

}
