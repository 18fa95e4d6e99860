/*
 * Shows a confirmation dialog with a title, a content text and two buttons, styled by an optional
 * DialogCommonBean. initLogic copies the bean's values into private fields and then applies them
 * to the views. A missing or empty value keeps what the layout defines. setListener makes each
 * button report 0 (left) or 1 (right) to mActionListener and then dismiss the dialog. show() does
 * nothing unless the activity is alive; otherwise it sizes the window after the base show.
 */
package com.selvibex.ggvoice.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_common.*

class DialogCommon(
    var mContext: Context, var title: String, var content: String,
    var dialogCommonBean: DialogCommonBean?, var mActionListener: (actionFlag: Int) -> Unit
) :
        BaseDialog(mContext, R.style.custom_dialog) {
    // Null or empty keeps the layout's own button text.
    private var btnTextL: String? = null
    private var btnTextR: String? = null
    private var textLColor: String? = null
    private var textRColor: String? = null
    private var textAlignType: String? = null
    // Defaults to true, so the left button stays visible when no bean is given.
    private var btnLeftIsVisibility: Boolean = true
    override fun getLayoutRes(): Int {
        return R.layout.dialog_common
    }

    override fun initLogic() {
        tv_title.text = title
        tv_content.text = content
        btnTextL = dialogCommonBean?.btnTextL
        btnTextR = dialogCommonBean?.btnTextR
        textLColor = dialogCommonBean?.textLColor
        textRColor = dialogCommonBean?.textRColor
        textAlignType = dialogCommonBean?.textAlignType
        btnLeftIsVisibility = dialogCommonBean?.btnLeftIsVisibility ?: true
        //内容为空隐藏滚动视图
        if (content.isNullOrEmpty()) {
            sv_content.visibility = View.GONE
        }
        if (!btnTextL.isNullOrEmpty()) {
            btn_left.text = btnTextL
        }
        if (!btnTextR.isNullOrEmpty()) {
            btn_right.text = btnTextR
        }
        if (!textLColor.isNullOrEmpty()) {
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException for one it cannot parse.
            btn_left.setTextColor(Color.parseColor(textLColor))
        }
        if (!textRColor.isNullOrEmpty()) {
            btn_right.setTextColor(Color.parseColor(textRColor))
        }
        // Any other value, including null, keeps the gravity set in the layout.
        when (textAlignType) {
            "left" -> tv_content.gravity = Gravity.LEFT
            "right" -> tv_content.gravity = Gravity.RIGHT
            else ->{}
        }
        if (!btnLeftIsVisibility) {
            btn_left.visibility = View.GONE
            v_cutting_line.visibility = View.GONE
            // With the left button and divider gone, the right button switches to a different
            // background drawable as the only button shown.
            btn_right.setBackgroundResource(R.drawable.item_pressed_bg_t_radius_l_r)
        }
    }

    override fun setListener() {
       btn_left.setOnClickListener {
           // The listener runs before dismiss, so its code sees the dialog still showing.
           mActionListener.invoke(0)
           dismiss()
       }
        btn_right.setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
    }

    override fun processLogic() {

    }
    override fun show() {
        // ActivityUtils.isActivityAlive is false for a finishing or destroyed activity, and in
        // that case nothing is shown.
        if (!ActivityUtils.isActivityAlive(mContext))
            return
        super.show()
        val windowMgr = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowMgr.defaultDisplay
        val p = window?.attributes
        // The attributes are changed after super.show(), once the window is showing. A display
        // 1080 pixels wide gives a width of 864.
        p?.width = (display.width * 0.8).toInt()//宽度为屏幕的0.8
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT //高度自适应
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)
    }
}
