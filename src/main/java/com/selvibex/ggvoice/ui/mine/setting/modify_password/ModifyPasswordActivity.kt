/*
 * Lets the stored user reset their password with an SMS code. Taps on the code button and the
 * submit button go to the presenter. The presenter calls back send_code once the code request
 * succeeds, which locks the button and starts a 60-second countdown. It calls back setpwd once the
 * reset succeeds, which closes the screen. The timer is built in initAll and cancelled in
 * onDestroy.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_password

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : BaseActivity<ModifyPasswordContract.Present>(), ModifyPasswordContract.View {

    var timer: CountDownTimer? = null
    var time: Long = 60 * 1000
    // Read once when the activity is created, and the same number is sent with both the code
    // request and the reset request.
    val mobile = MyApplication.getInstance().user_2.mobile

    override fun getLayoutRes(): Int = R.layout.activity_modify_password

    override fun getMPresenter(): ModifyPasswordContract.Present = ModifyPasswordPresent().apply {
        attachView(this@ModifyPasswordActivity)
    }

    override fun initAll() {
        tv_title.text = "密码修改"
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                tv_smsCode.text = "获取验证码"
                tv_smsCode.isEnabled = true
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 59,400 ms left shows as "59s".
                tv_smsCode?.text = "${millisUntilFinished / 1000}" + "s"
            }
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_smsCode.setOnClickListener {
            mPresenter?.send_code(mobile, "resetpwd")
        }

        btn_submit.setOnClickListener {
            mPresenter?.setpwd(mobile, et_new_password.text.toString(), et_new_password_confirm.text.toString(), et_code.text.toString())
        }
    }

    override fun processLogic() {
        et_mobile.setText("手机号：" + mobile)
    }


    override fun send_code() {
        // The button is enabled again only in the timer's onFinish, so it cannot send a second
        // code request during the countdown.
        tv_smsCode.isEnabled = false
        timer?.start()
    }

    override fun setpwd() {
        finish()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context = getMContext()

    override fun onDestroy() {
        // Cancelling first means no tick or finish callback touches the views after the activity
        // is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

}
