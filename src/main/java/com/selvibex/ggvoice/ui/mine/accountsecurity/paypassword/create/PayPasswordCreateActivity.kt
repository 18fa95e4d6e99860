/*
 * Screen for setting a first pay password. It reads the password and its confirmation and refuses
 * to submit while either is blank. Both values go to the shared MobileVerificationViewModel's
 * setPayPassword, and the screen finishes only when the success listener reports code 1.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.create

import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification.MobileVerificationViewModel
import com.selvibex.library.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pay_password_create.*

class PayPasswordCreateActivity :BaseActivity(){

    private val viewModel by viewModels<MobileVerificationViewModel>()

    override fun getLayoutRes(): Int  = R.layout.activity_pay_password_create

    override fun initAll() {
        BarUtils.transparentStatusBar(this) //透明状态栏
        BarUtils.setStatusBarLightMode(this,false) //修改状态栏颜色，深色主题
        // The status bar height plus 4 pushes the top bar clear of the transparent status bar; a
        // 24px bar gives 28px.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight()+4, 0,0)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        //确认按钮
        btn_submit.setOnClickListener {
            val password = et_password.text.toString()
            val confirmPassword = et_password_confirm.text.toString()

            // The password is checked before the confirmation, and each check returns early, so
            // one blank field stops the request.
            if (password.isEmpty()){
                ToastUtils.showShort("请设置6位交易密码")
                return@setOnClickListener
            }

            if (confirmPassword.isEmpty()){
                ToastUtils.showShort("请再次确认交易密码")
                return@setOnClickListener
            }

            viewModel.setPayPassword(password, confirmPassword)
        }
    }
    override fun processLogic() {
        // A code other than 1 keeps the screen open.
        viewModel.setRequestSucceedListener { code, _ ->
            if (code == 1) {
                finish()
            }
        }
    }
}
