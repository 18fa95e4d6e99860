/*
 * Centred input dialog that collects an invitation code and reports it to its owner through
 * mActionListener as (text, action). Confirming with a non-empty field sends action 1 but leaves
 * the dialog open. Any dismissal, including the skip button, clears the field and then sends
 * action 0. When type is 2, the title and skip labels are replaced.
 */
package com.selvibex.ggvoice.ui.mine.login

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogInviteCode(
    var mContext: Context,
    var type: Int,
    var mActionListener: (price: String, action: Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    private var etPrice: EditText? = null
    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_code
    }

    override fun show() {
        // Returns without showing when the owning activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes
        // Width is 80% of the screen width in integer math, e.g. 1080 * 8 / 10 = 864 px;
        // multiplying before dividing keeps precision.
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        etPrice = findViewById(R.id.et_price)
        if (type == 2) {
            findViewById<TextView>(R.id.textView2).text = "填写邀请码"
            findViewById<TextView>(R.id.tv_skip).text = "取消"
        }
        // etPrice!! throws if the layout has no et_price; dismiss dereferences it the same way, so
        // initLogic has to run before dismiss can be called.
        KeyboardUtils.showSoftInput(etPrice!!)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            var text = etPrice?.text.toString()
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入邀请码")
                return@setOnClickListener
            }
            // The dialog is not dismissed here; closing is left to the listener or the skip
            // button.
            mActionListener?.invoke(etPrice?.text.toString(), 1)
        }
    }

    override fun dismiss() {
        KeyboardUtils.hideSoftInput(etPrice!!)
        etPrice?.setText("")
        // The field was cleared just above, so action 0 always carries an empty string.
        mActionListener?.invoke(etPrice?.text.toString(), 0)
        super.dismiss()
    }

}
