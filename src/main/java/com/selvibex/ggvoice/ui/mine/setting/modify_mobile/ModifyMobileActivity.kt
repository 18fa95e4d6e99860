/*
 * Runs the screen for changing or binding a phone number. The integer "type" extra picks the mode:
 * it sets the event name sent with each SMS-code request, and it decides which presenter submit
 * call is made. The presenter reports back through send_code, which starts a countdown that locks
 * the SMS button, and through changemobile or mobilelogin, which store the new user state and
 * leave for another screen. The timer is built in initAll, started only on a successful code
 * request, and cancelled in onDestroy.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_mobile

import android.content.Context
import android.os.CountDownTimer

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyConfig
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.LoginUserBean
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity1
import com.selvibex.ggvoice.util.PreferencesUtils

import kotlinx.android.synthetic.main.activity_modify_mobile.*
import org.jetbrains.anko.startActivity

class ModifyMobileActivity :
    BaseActivity<ModifyMobileContract.Present?>(), ModifyMobileContract.View {
    /**
     * Stays null until initAll builds it, which is why it is used with safe calls in send_code and
     * onDestroy.
     */
    private var timer: CountDownTimer? = null

    /**
     * A 60-second lock in milliseconds; with the 1000 ms interval each tick shows whole seconds,
     * e.g. 42300 ms left shows "42s".
     */
    private var time = 60 * 1000L
    private var type = 1 //1.更改手机号，2绑定手机号
    /**
     * Defaults to the change-mode event; initAll swaps it to "bindMobile" in mode 2, and it is
     * sent with every SMS-code request.
     */
    private var event = "changeMobile"
    /**
     * Used only in bind mode, where it goes to the three-argument bindmobile; a missing extra
     * becomes an empty string.
     */
    private var code = ""

    override fun getLayoutRes(): Int = R.layout.activity_modify_mobile

    override fun getContext(): Context = mContext

    override fun getMPresenter(): ModifyMobileContract.Present {
        var mPresent = ModifyMobilePresent()
        mPresent.attachView(this)
        return mPresent
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent just above, so the top bar is padded by its height
        // plus 4 px to keep its content below it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "更改手机号"

        // Only the value 2 is checked, so any other value, or no extra at all, keeps change mode.
        type = intent.getIntExtra("type", 1)
        code = intent.getStringExtra("code") ?: ""
        if (type == 2) {
            event = "bindMobile"
            tv_title.text = "绑定手机号"
            btn_submit.text = "立即绑定"
        }

        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_smsCode?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // Re-enables the button that send_code disabled, so a new code can be requested
                // after the 60 seconds.
                tv_smsCode.text = "获取验证码"
                tv_smsCode.isEnabled = true
            }
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_smsCode.setOnClickListener {
            // Sends the typed number without checking it here; the button stays enabled until the
            // server reports success.
            mPresenter?.send_code(et_mobile.text.toString(), event)
        }
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().getWebsiteInfo + "?params=userAgreement",
                "title" to "用户协议"
            )
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().getWebsiteInfo + "?params=privacyAgreement",
                "title" to "隐私政策"
            )
        }
        btn_submit.setOnClickListener {
            // While the agreement box is unchecked, tapping submit only shows a toast and sends
            // nothing.
            if (!cb.isChecked) {
                ToastUtils.showShort("请阅读并同意用户协议&隐私政策")
                return@setOnClickListener
            }
            // Bind mode's success arrives in mobilelogin, and change mode's success arrives in
            // changemobile.
            if (type == 2) {
                mPresenter?.bindmobile(et_mobile.text.toString(), et_code.text.toString(), code)
            } else mPresenter?.changemobile(et_mobile.text.toString(), et_code.text.toString())
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Runs only after the code request succeeds, so a failed request leaves the button usable.
     */
    override fun send_code() {
        tv_smsCode.isEnabled = false
        timer?.start()
    }

    /**
     * Writes the typed number into user_2 and stores that object as the current user. A has_info
     * of 1 opens the main screen, and any other value opens profile completion. finish removes
     * this screen from the back stack.
     */
    override fun changemobile() {
        var user = MyApplication.getInstance().user_2
        user.mobile = et_mobile.text.toString()
        MyApplication.getInstance().user = user
        if (user?.has_info == 1) { //已完善信息
            startActivity<MainActivity>()
        } else {
            startActivity<PerfectActivity1>()
        }
        finish()

    }

    /**
     * A null bean sets the user and token to null. Otherwise the token becomes a global request
     * parameter before getUsersig runs, and getUsersig returns early when there is no token.
     */
    override fun mobilelogin(loginUserBean: LoginUserBean?) {
        MyApplication.getInstance().user = loginUserBean?.userinfo
        MyApplication.getInstance().token = loginUserBean?.userinfo?.token

        EasyConfig.getInstance().addParam("token", MyApplication.getInstance().token)
        PreferencesUtils.putString(this, "mobile", et_mobile.text.toString())

        mPresenter?.getUsersig()
        startActivity<MainActivity>()
        finish()

    }

    /**
     * Cancelling stops further ticks from writing to the views after the screen is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

}
