/*
 * A bottom-anchored dialog with two editable fields, prefilled from partyInfoBean's party_notice
 * and party_notice_detail, that hands the entered text back through mActionListener. show()
 * returns early when the host activity is not alive, then stretches the window to full width and
 * pins it to the bottom. Submit checks the title field and then the content field, toasting and
 * stopping at the first empty one; otherwise it dismisses and calls the listener.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.trtc.ui.room.PartyInfoBean

/**
 * mActionListener gets the title text first and the content text second; a null partyInfoBean
 * leaves both fields at their layout defaults.
 */
class DialogPartyGongGao(
    var mContext: Context,
    var partyInfoBean: PartyInfoBean?,
    var mActionListener: (String, String) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_gonggao
    }

    /**
     * Showing a dialog over a finished activity fails, hence the liveness check; the window then
     * becomes a full-width, content-height sheet that slides in from the bottom.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        // The null check is what makes the two !! reads below hold.
        if (partyInfoBean != null) {
            findViewById<EditText>(R.id.tv_title).setText(partyInfoBean!!.party_notice)
            findViewById<EditText>(R.id.tv_content).setText(partyInfoBean!!.party_notice_detail)
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this.dismiss()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {

            // Only emptiness is checked, so a title of a single space passes and is sent as " ".
            if (findViewById<EditText>(R.id.tv_title).text == null || findViewById<EditText>(R.id.tv_title).text.isEmpty()) {

                ToastUtils.showShort("请输入公告标题")
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.tv_content).text == null || findViewById<EditText>(R.id.tv_content).text.isEmpty()) {

                ToastUtils.showShort("请输入公告内容")
                return@setOnClickListener
            }
            // The dialog is closed before the listener runs, and the two texts are still read from
            // the views after dismiss.
            this.dismiss()

            mActionListener(
                findViewById<EditText>(R.id.tv_title).text.toString(),
                findViewById<EditText>(R.id.tv_content).text.toString()
            )


        }
    }
}
