/*
 * A bottom-sheet action menu that reports an integer code to the callback and then closes.
 * initLogic shapes the menu before use. For role 1 it shows the ll0 toggle, labelled from
 * isManager. A null seat entity shows ll11 and hides ll1. A non-null seat entity hides ll11 and
 * labels ll2 from the seat's mute state. Clicking ll0 sends 10 when isManager is true and 0
 * otherwise, while every other row sends its own fixed code.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.app.Service
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity

class DialogManager(
    var mContext: Context,
    var voiceRoomSeatEntity: VoiceRoomSeatEntity?,
    var role: Int,
    var isManager: Boolean,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val d = (mContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager).defaultDisplay // 获取屏幕宽、高用
        val p = window?.attributes // 获取对话框当前的参数值
        p?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度设置
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p // 设置生效
        window?.setGravity(Gravity.BOTTOM)
        // The window is set to slide from the bottom each time the dialog is shown.
        window?.setWindowAnimations(R.style.ShowDialogBottom) // 添加动画
    }

    override fun initLogic() {
        // With no seat entity the menu offers ll11, plus the ll0 toggle for role 1; ll2 keeps
        // whatever text the layout gives it.
        if (voiceRoomSeatEntity == null) {
            // Only role 1 sees the ll0 toggle, and its label reflects isManager, matching the 10
            // or 0 code its click sends.
            if (role == 1) {
                findViewById<TextView>(R.id.ll0).visibility = View.VISIBLE
                findViewById<View>(R.id.v0).visibility = View.VISIBLE
                if (isManager) {
                    findViewById<TextView>(R.id.ll0).text = "解除房管"
                } else {
                    findViewById<TextView>(R.id.ll0).text = "设为房管"
                }
            } else {
                findViewById<TextView>(R.id.ll0).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            }
            findViewById<TextView>(R.id.ll1).visibility = View.GONE
            findViewById<View>(R.id.v1).visibility = View.GONE
            findViewById<TextView>(R.id.ll11).visibility = View.VISIBLE
            findViewById<View>(R.id.v11).visibility = View.VISIBLE
        } else {
            // The ll0 rule here is the same as above; ll1 is not touched in this branch, so its
            // visibility comes from the layout.
            if (role == 1) {
                findViewById<TextView>(R.id.ll0).visibility = View.VISIBLE
                findViewById<View>(R.id.v0).visibility = View.VISIBLE
                if (isManager) {
                    findViewById<TextView>(R.id.ll0).text = "解除房管"
                } else {
                    findViewById<TextView>(R.id.ll0).text = "设为房管"
                }
            } else {
                findViewById<TextView>(R.id.ll0).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            }
            findViewById<TextView>(R.id.ll11).visibility = View.GONE
            findViewById<View>(R.id.v11).visibility = View.GONE


            // Any value other than true, including a null entity, gives the plain mute label.
            if (voiceRoomSeatEntity?.isMute == true) {
                findViewById<TextView>(R.id.ll2).text = "解除禁止语音"
            } else {
                findViewById<TextView>(R.id.ll2).text = "禁止语音"
            }
        }
    }

    override fun setListener() {
        // Cancel closes the dialog without calling the callback.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.ll0).setOnClickListener {
            // Example: with isManager true the label reads as removal and the callback gets 10;
            // with false it reads as appointment and gets 0.
            if (isManager) {
                mActionListener(10)
            } else {
                mActionListener(0)
            }
            dismiss()
        }
        findViewById<TextView>(R.id.ll11).setOnClickListener {
            mActionListener(11)
            dismiss()
        }
        findViewById<TextView>(R.id.ll1).setOnClickListener {
            mActionListener(1)
            dismiss()
        }
        findViewById<TextView>(R.id.ll2).setOnClickListener {
            mActionListener(2)
            dismiss()
        }
        // ll82 and ll3 through ll6 are never shown or hidden in initLogic, so whether they can be
        // clicked depends only on the layout.
        findViewById<TextView>(R.id.ll82).setOnClickListener {
            mActionListener(82)
            dismiss()
        }
        findViewById<TextView>(R.id.ll3).setOnClickListener {
            mActionListener(3)
            dismiss()
        }
        findViewById<TextView>(R.id.ll4).setOnClickListener {
            mActionListener(4)
            dismiss()
        }
        findViewById<TextView>(R.id.ll5).setOnClickListener {
            mActionListener(5)
            dismiss()
        }
        findViewById<TextView>(R.id.ll6).setOnClickListener {
            mActionListener(6)
            dismiss()
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_manager
    }

    override fun processLogic() {
    }
}
