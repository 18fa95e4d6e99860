/*
 * Centered action dialog for a closed seat that reports the chosen action to mActionListener as an
 * integer and then closes itself. The mute row is always shown and is labelled from the seat's
 * mute state. show returns without displaying when the activity is no longer alive. Otherwise it
 * widens the window to 80% of the display width, with the height wrapping its content.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity

class DialogClickSeatClosed(
    var mContext: Context,
    var seatEntity: VoiceRoomSeatEntity?,
    var mActionListener: (
        position: Int
    ) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes() = R.layout.dialog_click_seat_closed

    override fun initLogic() {
        // A null seatEntity is treated as unmuted and shows the disable-voice label.
        if (seatEntity?.isMute == true) {
            findViewById<TextView>(R.id.tv_mute).text = "开启语音"
        } else {
            findViewById<TextView>(R.id.tv_mute).text = "禁止语音"
        }
    }

    override fun processLogic() {
    }


    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val windowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val params = window?.attributes
        // A 720-pixel-wide display gives a dialog 576 pixels wide.
        params?.width = (defaultDisplay.width * 0.8).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }


    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener { dismiss() }
        // Codes passed to mActionListener: 1 opens the seat and enters it, 2 only opens it, 3
        // toggles mute. The listener runs before the dialog is dismissed.
        findViewById<LinearLayout>(R.id.ll_open_and_enter_seat).setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_open_seat).setOnClickListener {
            mActionListener.invoke(2)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener {
            mActionListener.invoke(3)
            dismiss()
        }

    }


}
