/*
 * Shows R.layout.dialog_message as a dialog fragment anchored to the bottom of the screen, as wide
 * as the screen and 90% of its height, with a slide animation style. The window is styled in
 * onStart, and the close icon dismisses the dialog. newInstance passes an optional Bundle as the
 * fragment arguments.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_message

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2

class DialogMessage : BaseDialogFragment2() {
    override fun getLayoutRes(): Int = R.layout.dialog_message


    override fun onStart() {
        super.onStart()
        // dialog!! assumes the fragment's dialog already exists by the time onStart runs.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent))) //设置背景透明

        dialog!!.window?.setGravity((Gravity.BOTTOM)) //置于底部
        dialog!!.window?.setLayout(
                ScreenUtils.getScreenWidth(),  //宽度为屏幕宽度
                ScreenUtils.getScreenHeight() * 90 / 100 //高度为屏幕高度的90%
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom) //动画
    }

    override fun initAll() {
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // The close icon is the only control wired here; tapping it dismisses the dialog.
        view?.findViewById<View>(R.id.iv_close).let {
            (it as ImageView).setOnClickListener { dismiss() }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DialogMessage {
            val fragment = DialogMessage()
            fragment.arguments = bundle
            return fragment
        }

    }


}
