/*
 * Lets the user enter or change the Alipay account bound to their profile. The name and ID number
 * are pre-filled from the app's stored user. The view model's Alipay info, once it has a non-empty
 * id, switches the screen into "change" mode and stores that id for the next submit. Submit checks
 * the three fields and calls viewModel.alipayBind. The screen closes when the view model reports
 * result id 1.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.alipaybind

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

class AlipayBindActivity : BaseActivity() {

    private val viewModel: AlipayBindViewModel by viewModels()

    private var bindId = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_alipay_bind
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(
            this, false
        )
        findViewById<LinearLayout>(R.id.ll_topbar).run {
            // The status bar is transparent, so the top bar is pushed down by its height plus 4 px
            // to keep its content below it.
            setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        }
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).run {
            text = "绑定支付宝"
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.left_btn).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val number = findViewById<EditText>(R.id.et_account).text.toString()
            val name = findViewById<TextView>(R.id.et_name).text.toString()
            val id = findViewById<TextView>(R.id.et_id_number).text.toString()

            // The checks run in order (name, then account, then ID number), and only the first
            // empty field gets a toast before the submit stops.
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入支付宝姓名")
                return@setOnClickListener
            }
            if (number.isEmpty()) {
                ToastUtils.showShort("请输入支付宝账号")
                return@setOnClickListener
            }
            if (id.isEmpty()) {
                ToastUtils.showShort("请输入身份证号码")
                return@setOnClickListener
            }

            // An empty bindId is sent as null. bindId is set only when the info response carries a
            // non-empty id.
            viewModel.alipayBind(
                if (bindId.isEmpty()) null else bindId, name, number, id
            )
        }
    }

    override fun processLogic() {
        // user_2 can be null, in which case both fields fall back to empty text.
        val user = MyApplication.getInstance().user_2

        findViewById<TextView>(R.id.et_name).text = user?.realname ?: ""
        findViewById<TextView>(R.id.et_id_number).text = user?.idcard ?: ""

        // 显示支付宝信息
        viewModel.alipayInfo.observe(this) { bean ->
            if (bean?.id.isNullOrEmpty()) return@observe
            // This runs only for a non-empty id, so bindId never goes back to empty once set, and
            // every later submit carries it.
            bindId = bean?.id ?: ""
            findViewById<EditText>(R.id.et_account).setText(bean?.pay_no ?: "")
            findViewById<TextView>(R.id.tv_title).text = "当前绑定支付宝"
            findViewById<TextView>(R.id.btn_submit).text = "更换支付宝"
            findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "支付宝信息"
        }

        // alipayBind reports id 1 on success, so the screen closes only after a bind request
        // succeeds.
        viewModel.setRequestSucceedListener { id, _ ->
            if (id == 1) {
                finish()
            }
        }
    }

}
