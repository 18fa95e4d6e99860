/*
 * Real-name form: checks that the trimmed name and ID number are not empty, then passes them to
 * RealNameViewModel.request. Observing data fills both fields and, when status is 1, locks the
 * form and hides submit. When the view model reports command 1, the screen closes after 500 ms.
 */
package com.galnera.application.ui.index4.authenticationcenter.realname

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

class RealNameActivity : BaseActivity() {
    private val viewModel by viewModels<RealNameViewModel>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_real_name
    }

    override fun initAll() {
        //透明化状态栏
        BarUtils.transparentStatusBar(this@RealNameActivity)
        BarUtils.setStatusBarLightMode(this@RealNameActivity, false)
        // The status bar is made transparent above, so the top bar is padded down by its height
        // plus 4 px to sit below it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        // This title view id comes from the tuichat library's R class, not the app's own R.
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "实名认证"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Trimming first means a name of only spaces counts as empty and shows the prompt.
            if (findViewById<EditText>(R.id.et_name).text.toString().trim().isEmpty()){
                ToastUtils.showShort("请输入真实姓名")
            } else if (findViewById<EditText>(R.id.et_number).text.toString().trim().isEmpty()){
                ToastUtils.showShort("请输入身份证号")
            } else {
                // Both values are sent trimmed, as they were checked.
                viewModel.request(findViewById<EditText>(R.id.et_name).text.toString().trim(),
                        findViewById<EditText>(R.id.et_number).text.toString().trim())
            }
        }
    }

    override fun processLogic() {
        viewModel.data.observe(this){
            // A null value clears both fields to empty text.
            findViewById<EditText>(R.id.et_name).setText(it?.truename ?: "")
            findViewById<EditText>(R.id.et_number).setText(it?.idcard ?: "")
            // Only status 1 locks the form; any other status, or null, leaves the fields and
            // submit button as they are.
            if (it != null && it.status == 1) {
                findViewById<TextView>(R.id.tv_title_name).text = "您已完成实名认证"
                findViewById<TextView>(R.id.tv_title_desc).text = ""
                findViewById<TextView>(R.id.btn_submit).visibility = View.GONE
                findViewById<EditText>(R.id.et_name).isEnabled = false
                findViewById<EditText>(R.id.et_number).isEnabled = false
            }
        }

        viewModel.setRequestSucceedListener({ cmd, _ ->
            when(cmd){
                1 -> {// 请求成功后返回
                    // finish is posted to the main looper 500 ms later; commands other than 1 are
                    // ignored.
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                    }, 500)
                }
            }
        })
    }
}
