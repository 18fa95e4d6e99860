/*
 * Collects a comment in a full-width dialog pinned to the screen bottom and passes the text to
 * mActionListener, whose Boolean result decides whether the dialog clears and closes.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_comment_active.*

class DialogCommentActive(var mContext: Context
                          , var hint: String
                          , var mActionListener: ((content: String) -> Boolean)?) : BaseDialog(mContext, R.style.common_dialog){
    override fun show() {
        // If the activity is no longer alive, nothing is shown and none of the window setup runs.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val lp = window?.attributes
        // With wrap-content height and bottom gravity, the full display width turns the dialog
        // into a strip along the screen bottom.
        lp?.width = display.width
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = lp

        et_content.postDelayed(Runnable { KeyboardUtils.showSoftInput(et_content) }, 200)
        ll_input.visibility = View.VISIBLE
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment_active
    }

    override fun initLogic() {
        if (!TextUtils.isEmpty(hint)) {
            et_content.hint = hint
        }
    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss, while et_content is still in the shown
        // window.
        KeyboardUtils.hideSoftInput(et_content)
        super.dismiss()
    }

    override fun setListener() {
        tv_send.setOnClickListener(View.OnClickListener {
            // Only zero-length text is rejected; text made only of spaces still reaches the
            // listener.
            if (TextUtils.isEmpty(et_content.text.toString())) {
                ToastUtils.showShort("请输入评论内容")
                return@OnClickListener
            }

            // Only clear and close when the listener accepts the comment
            val isEmpty = mActionListener?.invoke(et_content.text.toString())
            // A false or null result, including when mActionListener is null, keeps the text and
            // leaves the dialog open.
            if (isEmpty == true) {
                et_content.setText("")
                dismiss()
            }
        })
    }
}
