/*
 * Shows a one-to-one chat in a transparent dialog at the bottom, sized like DialogChat. initChat
 * builds a TUIC2CChatFragmentRoom from the given ChatInfo, attaches a new C2CChatPresenter and
 * places the fragment in empty_view. The dialog closes itself when any String is posted on
 * ROOM_CHAT_DETAIL_FRAGMENT_DISMISS or when the current user's private_messages power is non-zero.
 * On dismiss it clears its children and posts 1 on ROOM_CHAT_FRAGMENT_CHANGE.
 */
package com.selvibex.ggvoice.ui.message

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment3
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragmentRoom
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import kotlinx.android.synthetic.main.dialog_chat_detail.*

class DialogChatDetail : BaseDialogFragment3() {
    // Both fields stay null until initChat runs with a non-null chatInfo.
    private var chatFragment: TUIC2CChatFragmentRoom? = null
    private var presenter: C2CChatPresenter? = null

    override fun getLayoutRes(): Int = R.layout.dialog_chat_detail

    companion object {
        fun newInstance(arg: Bundle?): DialogChatDetail {
            val fragment = DialogChatDetail()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getAppScreenWidth(), (ScreenUtils.getAppScreenHeight() * 0.65).toInt())
        // Same size as DialogChat, 65% of the app height, but with a different window animation
        // style.
        dialog!!.window?.setWindowAnimations(R.style.ChatTransparentPopActivityStyle)
    }

    private var user_id = ""

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun setListener() {
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {

        // The posted value is ignored, so any String closes the dialog while this fragment's
        // lifecycle is active.
        LiveEventBus.get(LiveEventBusKey.ROOM_CHAT_DETAIL_FRAGMENT_DISMISS, String::class.java).observe(this
        ) { dismiss() }
    }


    override fun initChat(chatInfo: ChatInfo?) {
        TUIChatLog.i(TAG, "inti chat $chatInfo")
        // A null chatInfo returns before any fragment or presenter is created.
        if (chatInfo == null) {
            return
        }
        if (!TUIChatUtils.isC2CChat(chatInfo.type)) {
            TUIChatLog.e(TAG, "init C2C chat failed , chatInfo = $chatInfo")
            ToastUtil.toastShortMessage("init c2c chat failed.")
        }
        chatFragment = TUIC2CChatFragmentRoom()
        val bundle = Bundle()
        // The chat fragment reads its conversation from the "chatInfo" argument.
        bundle.putSerializable("chatInfo", chatInfo)
        chatFragment!!.arguments = bundle
        presenter = C2CChatPresenter()
        // The presenter's listeners are set up before it is handed to the fragment.
        presenter!!.initListener()

        chatFragment!!.setPresenter(presenter)
        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of not restoring it.
        fragmentTransaction.replace(R.id.empty_view, chatFragment!!).commitAllowingStateLoss()

        // The fragment has already been added, so a restricted user sees a toast and the dialog
        // closes 300 ms later on the main looper.
        if (MyApplication.getInstance().user_2.user_power.private_messages != 0) {
            ToastUtils.showShort("您已被禁止使用此功能！")
            Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 300)

        }

    }

    override fun dismiss() {
        // This teardown matches DialogChat.dismiss: clear the children, notify, then close.
        FragmentUtils.removeAll(childFragmentManager)
        LiveEventBus.get(LiveEventBusKey.ROOM_CHAT_FRAGMENT_CHANGE, Int::class.java).post(1)
        super.dismiss()
    }


}
