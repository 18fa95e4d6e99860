/*
 * Shows a centered modal dialog that collects a code and reports it through the callback with a
 * type flag. Submitting non-empty text sends that text with type 1. Every dismissal, including the
 * close icon, clears the field and sends an empty string with type 0. dismiss needs the field
 * lookup done in initLogic to have run first.
 */
package com.galnera.application.ui.index4.invite

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogInviteCode2(mContext: Context, var mActionListener: (invite_code: String, type: Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    var mContext: Context = mContext
    private var etPrice: EditText? = null
    override fun show() {
        // When the activity behind the context is no longer alive, nothing is shown.
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //设置宽度
        val lp = window?.attributes
        // The dialog takes 60% of the screen width, so a 1080 px wide screen gives a 648 px wide
        // dialog.
        lp?.width = ScreenUtils.getScreenWidth() * 6 / 10
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        etPrice = findViewById(R.id.etPrice)
        KeyboardUtils.showSoftInput(etPrice!!)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Text made only of spaces passes this check.
            if (etPrice?.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入邀请码")
                return@setOnClickListener
            }
            mActionListener(etPrice?.text.toString(), 1)
        }
    }

    override fun dismiss() {
        KeyboardUtils.hideSoftInput(etPrice!!)
        etPrice?.setText("")
        // Because the field was cleared on the line above, this always sends an empty string with
        // type 0.
        mActionListener(etPrice?.text.toString(), 0)
        super.dismiss()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_code2
    }
}
