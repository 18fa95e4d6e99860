/*
 * Shows a bottom sheet with two choice buttons and a cancel button, and reports the tapped button
 * to the inherited mOnRequestSucceedListener. onStart restyles the window each time the dialog
 * becomes visible, initAll may relabel the buttons from the "type" argument, and setListener wires
 * each button to send a fixed code and then dismiss.
 */
package com.galnera.application.ui.index1.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseDialogFragment

class DialogSelectPhoto : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        // Styling needs the window, so without one the dialog keeps its default look.
        if (dialog!!.window == null) {
            return
        }
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        // Full screen width with content height, combined with bottom gravity, makes the sheet
        // span the bottom edge.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setWindowAnimations(R.style.ShowDialogBottom)
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_select_photo
    }

    override fun getContext(): Context = mContext


    private var type = 1

    override fun initAll() {
        // getInt yields 0 when a bundle exists but lacks "type", so the fallback of 1 applies only
        // when no bundle was set.
        type = arguments?.getInt("type") ?: 1
        if (type == 2) {
            // Only the labels change; the codes the buttons send stay the same for every type.
            requireView().findViewById<TextView>(R.id.btn_photo).text = "图片"
            requireView().findViewById<TextView>(R.id.btn_album).text = "视频"
        }
    }

    override fun setListener() {
        // Codes follow the view ids: btn_album sends 1, btn_photo 2, btn_cancel 0, each with an
        // empty string.
        requireView().findViewById<TextView>(R.id.btn_album).setOnClickListener {
            mOnRequestSucceedListener?.result(1, "")
            dialog?.dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_photo).setOnClickListener {
            mOnRequestSucceedListener?.result(2, "")
            dialog?.dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mOnRequestSucceedListener?.result(0, "")
            dialog?.dismiss()
        }


    }

    override fun processLogic() {

    }

    companion object {
        fun newInstance(args: Bundle?): DialogSelectPhoto {
            val fragment = DialogSelectPhoto()
            fragment.arguments = args
            return fragment
        }
    }


}
