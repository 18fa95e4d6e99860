/*
 * Confirms the logged-in user's bound phone number with an SMS code before they set or reset the
 * pay password. Clicks send requests through MobileVerificationViewModel, and its success callback
 * returns a type code. Type 2 disables the code button and starts a countdown on it. Type 1 opens
 * the create or change screen chosen by the "type" intent extra, then closes this screen. The
 * timer built in initAll must exist before a type-2 callback arrives, or no countdown runs.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification

import android.content.Intent
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change.PayPasswordChangeActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.create.PayPasswordCreateActivity
import com.selvibex.library.base.BaseActivity

class MobileVerificationActivity : BaseActivity() {


    /**
     * Requests report back only through the listener that processLogic registers.
     */
    private val viewModel by viewModels<MobileVerificationViewModel>()

    override fun getLayoutRes(): Int = R.layout.activity_pay_password_verification

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Pads the top bar by the status bar height plus 4 so it sits below the now-transparent
        // status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        // A null intent and a missing extra both give 0, the set-password path.
        from_type = intent?.getIntExtra("type", 0) ?: 0
        // The timer is built once from time, so changing time afterwards does not change this
        // timer's length.
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, e.g. 45500 ms left shows 45s.
                findViewById<TextView>(R.id.tv_smsCode)?.text = (millisUntilFinished / 1000).toString() + "s"
            }

            // Re-enables the button that the type-2 callback disabled when it started the
            // countdown.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_smsCode).text = "获取验证码"
                findViewById<TextView>(R.id.tv_smsCode).isEnabled = true
            }
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_smsCode).setOnClickListener {
            val mobile = findViewById<EditText>(R.id.et_mobile).text.toString()
            if (mobile.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            // This only sends the request; the button is disabled and the countdown started on
            // success (type 2), so a failed send leaves it clickable.
            viewModel.senCode(mobile, "mobilelogin")
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val mobile = findViewById<EditText>(R.id.et_mobile).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            if (mobile.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            // Both fields must be non-empty; the server's success answer drives navigation through
            // type 1.
            viewModel.mobileVerification(mobile, code)
        }
    }

    private var from_type = 0//0设置支付密码，1重置支付密码

    override fun processLogic() {
        val user = MyApplication.getInstance().user_2
        val mobile = user.mobile
        // Without a bound number nothing can be verified, so the screen closes before the listener
        // is registered.
        if (mobile.isNullOrEmpty()) {
            ToastUtils.showShort("请先绑定手机号")
            finish()
            return
        }
        findViewById<EditText>(R.id.et_mobile).setText(mobile)
        // The number is fixed to the account's, so both click handlers read this bound value.
        findViewById<EditText>(R.id.et_mobile).isEnabled = false

        viewModel.setRequestSucceedListener { type, data ->
            when (type) {

                1 -> {
                    // Any other from_type value opens nothing, but the screen still finishes.
                    when (from_type) {
                        0 -> {
                            startActivity(Intent(this, PayPasswordCreateActivity::class.java))
                        }
                        1 -> {
                            startActivity(Intent(this, PayPasswordChangeActivity::class.java))
                        }
                    }
                    finish()

                }

                2 -> {
                    //发送短信验证码

                    findViewById<TextView>(R.id.tv_smsCode).isEnabled = false
                    // Does nothing if timer is still null.
                    timer?.start()
                }
            }

        }
    }

    var timer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, 60 seconds.
     */
    var time: Long = 60 * 1000

    override fun onDestroy() {
        // Stops pending ticks so they don't update views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }

}
