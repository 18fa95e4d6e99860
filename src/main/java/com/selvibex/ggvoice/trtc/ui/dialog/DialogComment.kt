/*
 * A full-width text input dialog anchored to the bottom of the screen. It pre-fills the given text
 * and hint, and shortly after showing it either opens the keyboard or, when the current user's
 * speak value is nonzero, shows a toast and closes. Non-empty input is passed to the callback,
 * whose Boolean result decides whether the field is cleared and the dialog closed. Every close
 * goes through the overridden dismiss, which hides the keyboard first.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.app.Service
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogComment(
    var mContext: Context,
    var content: String? = "",
    var hint: String,
    var mActionListener: ((String) -> Boolean)?
) : BaseDialog(mContext, R.style.common_dialog) {
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val d = (mContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager).defaultDisplay // 获取屏幕宽、高用
        val p = window?.attributes // 获取对话框当前的参数值
        p?.width = d.width // 宽度设置
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = p // 设置生效
        // 延时弹出键盘
        findViewById<EditText>(R.id.et_content).postDelayed({
            // This runs 200 ms after show; any nonzero speak value blocks input instead of raising
            // the keyboard.
            if (MyApplication.getInstance().user_2.user_power.speak != 0) {
                ToastUtils.showShort("您已被禁止使用此功能！")
                dismiss()
                return@postDelayed
            }
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
        }, 200)
        findViewById<LinearLayout>(R.id.ll_input).visibility = View.VISIBLE
    }

    override fun initLogic() {
        // An empty hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            findViewById<EditText>(R.id.et_content).hint = hint
        }
        findViewById<EditText>(R.id.et_content).setText(content)
        // The cursor is placed after the pre-filled text, so typing continues from its end.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length);
    }

    override fun dismiss() {
        // Hiding the keyboard here covers every close path: the permission check, a successful
        // send and outside dismissal.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
        super.dismiss()
    }

    override fun setListener() {
        findViewById<Button>(R.id.tv_send).setOnClickListener {
            // Empty input never reaches the callback; the dialog stays open with a prompt.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                ToastUtils.showShort("请输入发言内容")
                return@setOnClickListener
            }
            // This stays false when no callback is set, so the dialog then remains open with its
            // text.
            var close = false
            mActionListener?.let {
                close = it(findViewById<EditText>(R.id.et_content).text.toString())
            }
            // Example: if the callback returns true for "hi", the field is cleared and the dialog
            // closes; if it returns false, "hi" stays in the field and the dialog stays open.
            if (close) {
                findViewById<EditText>(R.id.et_content).setText("")
                dismiss()
            }
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment
    }

    override fun processLogic() {
    }
}
