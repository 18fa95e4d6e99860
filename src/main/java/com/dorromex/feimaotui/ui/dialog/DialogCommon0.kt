/*
 * Shows a centred consent dialog with a title, a fixed agreement text containing two tappable
 * links, and two buttons, and reports each tap through mActionListener as a code: 0 for the left
 * button, 1 for the right, 3 and 4 for the two links. initLogic fills the text and applies the
 * optional DialogCommonBean settings over the layout defaults, and setListener wires the buttons.
 * show() first checks that the host activity is still alive, then sizes the window after the base
 * show has run.
 */
package com.dorromex.feimaotui.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.widget.DialogCommonBean
import kotlinx.android.synthetic.main.dialog_common2.*

/**
 * 弹窗2
 */
class DialogCommon0(
    var mContext: Context,
    var title: String,
    var content: String,
    var dialogCommonBean: DialogCommonBean?,
    var mActionListener: (type: Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    // Copies of the DialogCommonBean settings; a null or empty value leaves the layout's own text,
    // colour or gravity untouched.
    private var btnTextL: String? = null
    private var btnTextR: String? = null
    private var textLColor: String? = null
    private var textRColor: String? = null
    private var textAlignType: String? = null
    private var btnLeftIsVisibility = true

    override fun getLayoutRes(): Int {
        return R.layout.dialog_common2
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        tv_title.text = title


        // Each span covers the whole string, from 0 to its length, so a tap anywhere on either
        // title fires the listener with code 3 or 4.
        val string = SpannableString("《服务协议》")
        val string1 = SpannableString("《隐私政策》")
// 设置点击事件
        string.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                mActionListener.invoke(3)
            }
        }, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string1.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                mActionListener.invoke(4)
            }
        }, 0, string1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // The plain text is set first and the link strings are appended after it, so the spans on
        // the two titles stay attached to those words.
        tv_content.text = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读"
        tv_content.append(string)
        tv_content.append("和")
        tv_content.append(string1)
        tv_content.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, and
        // the links would do nothing.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        ///////////////////////////////////////////////////////////////////////////
        // 特殊情况处理
        ///////////////////////////////////////////////////////////////////////////
        // 取消
        btnTextL = dialogCommonBean?.btnTextL

        // 确定
        btnTextR = dialogCommonBean?.btnTextR

        // 取消按钮颜色
        textLColor = dialogCommonBean?.textLColor

        // 确定按钮颜色
        textRColor = dialogCommonBean?.textRColor

        // 内容对齐方式
        textAlignType = dialogCommonBean?.textAlignType

        // 左按钮是否显示
        btnLeftIsVisibility = dialogCommonBean?.btnLeftIsVisibility ?: true

        if (!btnTextL.isNullOrEmpty()) {
            btn_left.text = btnTextL
        }
        if (!btnTextR.isNullOrEmpty()) {
            btn_right.text = btnTextR
        }
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
        // such as a colour name without a leading "#".
        if (!textLColor.isNullOrEmpty()) {
            btn_left.setTextColor(Color.parseColor(textLColor))
        }
        if (!textRColor.isNullOrEmpty()) {
            btn_right.setTextColor(Color.parseColor(textRColor))
        }

        // Only "left" and "right" change the gravity; any other value, including null, keeps the
        // layout's alignment.
        if (textAlignType == "left") {
            tv_content.gravity = Gravity.LEFT
        } else if (textAlignType == "right") {
            tv_content.gravity = Gravity.RIGHT
        }
        // 左按钮是否显示
        if (!btnLeftIsVisibility) {
            // Hiding the left button also hides the dividing line and gives the right button a
            // different background resource.
            btn_left.visibility = View.GONE
            v_cutting_line.visibility = View.GONE
            btn_right.setBackgroundResource(R.drawable.item_pressed_bg_t_radius_l_r)
        }
    }

    override fun setListener() {
        // Each button reports its code before dismissing, so the listener runs while the dialog is
        // still showing.
        btn_left.setOnClickListener {
            mActionListener.invoke(0)
            dismiss()
        }

        btn_right.setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
    }

    /**
     * 显示
     */
    @SuppressLint("ResourceAsColor")
    override fun show() {
        // 界面还存在就显示
        if (!ActivityUtils.isActivityAlive(mContext)) {
            // When the activity behind mContext is finishing or destroyed, the dialog is not shown
            // and no window setup happens.
            return
        }
        super.show()

        //获取屏幕宽度
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val lp = window?.attributes
        // The width is 80% of the display width, truncated; for example, a 1080 px wide display
        // gives 864 px.
        lp?.width = (display.width * 0.80).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }
}
