/*
 * Screen for changing the pay password. It collects the old, new and confirmation values and will
 * not submit while any of them is blank. The three values go to the MobileVerificationViewModel's
 * resetPayPassword, and the screen closes only when that view model's success listener reports
 * code 1. A forgotten-password link hands off to MobileVerificationActivity with type 0 and ends
 * this screen.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change

import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification.MobileVerificationActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification.MobileVerificationViewModel
import com.selvibex.library.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pay_password_change.*
import org.jetbrains.anko.startActivity

class PayPasswordChangeActivity :BaseActivity(){

    private val viewModel by viewModels<MobileVerificationViewModel>()

    override fun getLayoutRes(): Int  = R.layout.activity_pay_password_change

    override fun initAll() {
        BarUtils.transparentStatusBar(this) //透明状态栏
        BarUtils.setStatusBarLightMode(this,false) //修改状态栏颜色，深色主题
        // Top padding is the status bar height plus 4, so the top bar sits below the now
        // transparent status bar; a 24px bar gives 28px.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight()+4, 0,0)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_forget_pay_pwd.setOnClickListener {
            startActivity<MobileVerificationActivity>("type" to 0)
            // Finishing removes this form from the back stack, so leaving the verification screen
            // does not land back here.
            finish()
        }

        //确认按钮
        btn_submit.setOnClickListener {
            val oldPassword = et_password_old.text.toString()
            val newPassword = et_password.text.toString()
            val confirmPassword = et_password_confirm.text.toString()

            // Checks run in field order and each one returns from the listener, so only the first
            // blank field's prompt shows and no request is sent.
            if (oldPassword.isEmpty()){
                ToastUtils.showShort("请输入旧交易密码")
                return@setOnClickListener
            }

            if (newPassword.isEmpty()){
                ToastUtils.showShort("请设置新6位交易密码")
                return@setOnClickListener
            }

            if (confirmPassword.isEmpty()){
                ToastUtils.showShort("请再次确认新交易密码")
                return@setOnClickListener
            }

            viewModel.resetPayPassword(oldPassword,newPassword, confirmPassword)
        }
    }
    override fun processLogic() {
        // Any other code leaves the form open for another attempt.
        viewModel.setRequestSucceedListener { code, _ ->
            if (code == 1) {
                finish()
            }
        }
    }
}
