/*
 * Shows a centred edit dialog filled with a skill's current price and a main-skill checkbox. On
 * confirm it rejects an empty price. Otherwise it closes and hands the entered text and a 1/0 main
 * flag to the caller's callback.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_edit_skill.*

class DialogEditSkill(
    var mContext: Context,
    var price: String,   //初始的价格
    var is_main: Int, //是否为主要技能
    var mActionListener: (String, Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        // Returns early when the context is not a live activity, so no dialog window is opened
        // over a finished screen.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes
        // Width is 80% of the screen, multiplied before dividing in integer math, e.g. 1080 * 8 /
        // 10 = 864 px.
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_edit_skill
    }

    override fun initLogic() {
        et_price.setText(price)
        // Only the value 1 ticks the box; 0 or any other number leaves it unchecked.
        cb.isChecked = is_main == 1
    }

    override fun setListener() {
        tv_left.setOnClickListener {
            dismiss()
        }
        tv_right.setOnClickListener {
            // Only a truly empty field is refused; spaces count as input.
            if(et_price.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入价格")
                return@setOnClickListener
            }
            dismiss()
            // The callback runs after dismissal and receives the raw price text plus 1 when
            // checked, else 0.
            mActionListener(et_price.text.toString(), if (cb.isChecked) 1 else 0)
        }
    }

    override fun processLogic() {
    }
}
