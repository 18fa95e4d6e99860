/*
 * Drives the login screen, which offers four routes: SMS code, password, carrier one-tap login
 * through QuickLogin, and WeChat authorization. Button taps go to the presenter, and the presenter
 * reports back through view callbacks such as send_code, mobilelogin, onLogin and bindUser. The
 * WeChat code is posted straight through EasyHttp instead. Every successful route stores the user
 * and token on MyApplication first and then calls afterLogin. Only after that does it pick the
 * next screen, based on the returned mobile and has_info fields. Shared flags (one_pass_ok,
 * is_first_open, video_indexs) track carrier prefetch state and which form is showing.
 */
package com.selvibex.ggvoice.ui.mine.login

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.TIMAppService
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.LoginUserBean
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity1
import com.selvibex.ggvoice.ui.mine.setting.modify_mobile.ModifyMobileActivity
import com.selvibex.ggvoice.util.MyAnimationUtils
import com.selvibex.ggvoice.util.PreferencesUtils
import com.selvibex.library.net.model.HttpBaseData
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.listener.OnWeChatAuthLoginListener
import com.kongqw.wechathelper.net.response.AccessTokenInfo
import com.kongqw.wechathelper.net.response.WeChatUserInfo
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.json.JSONObject

/**
* 登陆/注册
*/
class LoginActivity : BaseActivity<LoginContract.Present>(),
    LoginContract.View, OnHttpListener<Any> {
    /**
     * Dismissed in bindUser before moving to the main screen; the safe call makes that a no-op
     * while it is null.
     */
    var inviteDialog: DialogInviteCode? = null


    var loginHelper: QuickLogin? = null

    /**
     * Created in initAll, started only when the presenter confirms a code was sent, and cancelled
     * in onDestroy.
     */
    var timer: CountDownTimer? = null

    /**
     * Taken from the "type" intent extra, falling back to 0 when the intent or extra is absent.
     */
    private var type = 0

    /**
     * Form state: 0 means the SMS-code form is showing and 1 the password form; each tap on
     * tv_switch_type flips it.
     */
    var video_indexs = 0

    /**
     * Countdown length for resending an SMS code: 60,000 ms.
     */
    var time = 1000L * 60

    /**
     * Lets a successful prefetch open the carrier authorization page by itself at most once.
     */
    private var is_first_open = true

    private var is_first_play = true
    override fun getLayoutRes(): Int {
        return R.layout.activity_login
    }

    override fun getMPresenter(): LoginContract.Present {
        return LoginPresent().apply {
            attachView(this@LoginActivity)
        }
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, false)
        type = intent?.getIntExtra("type", 0) ?: 0
        login_type = intent?.getStringExtra("login_type") ?: ""

        // The QuickLogin instance is owned by the application and reused here rather than built
        // per screen.
        loginHelper = MyApplication.getInstance().quickLogin
        TIMAppService.getInstance().initBeforeLogin(0)
        // Ticks once per second. The label shows whole seconds by integer division, so 59,400 ms
        // remaining reads "59s".
        timer = object :CountDownTimer(time,1000L){
            override fun onFinish() {
                // Restores the label and re-enables the button that send_code disabled.
                tv_smsCode.text = "获取验证码"
                tv_smsCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_smsCode?.text = "${millisUntilFinished/1000}s"
            }



        }
        // "Normal" needs no extra step. "reLogin" restarts the whole app through
        // AppUtils.relaunchApp.
        if (login_type == "Normal") {
        } else if (login_type == "reLogin") {
            AppUtils.relaunchApp(true)
        }

    }

    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        is_first_play = true
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer write to this screen's views after it is
        // destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * If the number was already prefetched, the authorization page opens at once. Otherwise
     * prefetching starts after a 33 ms delay, and its success callback opens the page only while
     * is_first_open is still true.
     */
    private fun requestPermission() {
        if (one_pass_ok) {
            startOnePass()
        } else {
            Handler().postDelayed(Runnable { prefetchMobileNumber() }, 33)
        }
    }

    override fun setListener() {
        tv_smsCode.setOnClickListener {
            // Only requests the code. The countdown starts later, in send_code, once the presenter
            // reports success.
            mPresenter.send_code(et_mobile.text.toString(), "mobilelogin")
        }


        btn_login.setOnClickListener {
            if (cb.isChecked) {
                // The visible form decides the route: the code row means SMS login, otherwise
                // mobile plus password.
                if (ll_code.visibility == View.VISIBLE) {
                    mPresenter?.mobilelogin(et_mobile.text.toString(), et_code.text.toString())
                } else {
                    mPresenter?.passwordlogin(
                        et_mobile.text.toString(),
                        et_password.text.toString()
                    )
                }
            } else {
                ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》")
            }
        }
        ll_agreement.setOnClickListener {
            cb.isChecked = !cb.isChecked
        }
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().service + "?params=userAgreement",
                "title" to "用户协议"
            )
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().privacy + "?params=privacyAgreement",
                "title" to "隐私政策"
            )
        }
        iv_phone_login.setOnClickListener {
            if (!cb.isChecked) {
                ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》")
            } else {
                requestPermission()
            }
        }
        iv_wx_login.setOnClickListener {
            // WeChat login asks for agreement consent only while the agreement row is visible;
            // when it is hidden, login proceeds without the checkbox.
            if (ll_agreement.visibility == View.VISIBLE && !cb.isChecked) {
                ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》")
                return@setOnClickListener
            }
            wechatLogin()
        }
        tv_switch_type.setOnClickListener {
            MyAnimationUtils.FlipAnimatorXViewShow(btn_login, btn_login, 300)
            MyAnimationUtils.FlipAnimatorXViewShow(ll_phone, ll_phone, 350)

            MyAnimationUtils.FlipAnimatorXViewShow(ll_agreement, ll_agreement, 100)
            ll_agreement.setAnimation(
                AnimationUtils.loadAnimation(
                    mContext,
                    R.anim.login_video_fade_out
                )
            )

            // The same button switches both ways. Each branch sets the title, the switch label and
            // the flip animation between the code and password rows.
            if (video_indexs == 0) {
                //密码登录
                video_indexs = 1
                tv_title_name.text = "密码登录"
                tv_switch_type.text = "切换验证码登录"
                MyAnimationUtils.FlipAnimatorXViewShow(ll_code, ll_password, 350)
                ll_phone.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                ll_code.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                ll_password.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                btn_login.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r99_44000000)
                tv_title_name.animation = AnimationUtils.makeInAnimation(mContext, false)

            } else {
                //验证码登录
                video_indexs = 0
                tv_title_name.text = "验证码登录"
                tv_switch_type.text = "已有账号？点击登录"
                MyAnimationUtils.FlipAnimatorXViewShow(ll_password, ll_code, 350)
                ll_phone.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                ll_code.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                btn_login.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r99_44ffffff)
                ll_password.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_r5_44000000)
                tv_title_name.textColor = Color.WHITE
                tv_a1.textColor = Color.WHITE
                tv_pro.textColor = Color.WHITE
                tv_and.textColor = Color.WHITE
                tv_pro2.textColor = Color.WHITE
                tv_title_name.animation = AnimationUtils.makeInAnimation(mContext, false)

            }
        }

    }





    override fun processLogic() {
        // Prefills the number that afterLogin saved on the last successful login; empty by
        // default.
        var mobile = PreferencesUtils.getString(this, "mobile", "")
        et_mobile.setText(mobile)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun send_code() {
        // Disables the button until the timer's onFinish re-enables it, which stops repeat
        // requests during the 60 s window.
        tv_smsCode.isEnabled = false
        timer?.start()

    }

    /**
     * Also reached from wxLogin. User and token must be stored before afterLogin, which reads the
     * token back from MyApplication. An empty mobile leads to binding a phone (type 2). Otherwise
     * has_info of 1 goes to the main screen and any other value, including null userinfo, to
     * PerfectActivity1.
     */
    override fun mobilelogin(loginUserBean: LoginUserBean?) {
        MyApplication.getInstance().user = loginUserBean?.userinfo
        MyApplication.getInstance().token = loginUserBean?.userinfo?.token

        afterLogin(loginUserBean)
        if (loginUserBean?.userinfo?.mobile?.isEmpty() == true) {
            startActivity<ModifyMobileActivity>("type" to 2)
            finish()
        } else {
            if (loginUserBean?.userinfo?.has_info == 1) {
                startActivity<MainActivity>()
                finish()
            } else {
                startActivity<PerfectActivity1>()
                finish()
            }
        }
    }

    /**
     * Result of carrier one-tap login. When the profile is complete, all activities are finished
     * before MainActivity starts; otherwise only this screen closes after opening
     * PerfectActivity1.
     */
    override fun onLogin(loginUserBean: LoginUserBean?) {
        MyApplication.getInstance().user = loginUserBean?.userinfo
        MyApplication.getInstance().token = loginUserBean?.userinfo?.token
        afterLogin(loginUserBean)

        if (loginUserBean?.userinfo?.has_info == 1) {
                ActivityUtils.finishAllActivities(true)
                startActivity<MainActivity>()
        } else {
            //未完善用户信息
            startActivity<PerfectActivity1>()
            this.finish()
        }

    }

    /**
     * Clears the activity stack and opens the main screen once a user is bound.
     */
    override fun bindUser() {
        inviteDialog?.dismiss()
        ActivityUtils.finishAllActivities(true)
        startActivity<MainActivity>()
    }

    override fun updateSiteInfo() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onSucceed(result: Any?) {

    }

    override fun onFail(e: Exception?) {

    }


    /**
     * Set only by a successful prefetch and never reset here, so later taps skip prefetching.
     */
    private var one_pass_ok = false
    /**
     * Keeps the last prefetch error text; a null message becomes the string "null" through
     * toString.
     */
    private var one_pass_msg = ""
    /**
     * Read from the "login_type" intent extra in initAll, empty when absent.
     */
    private var login_type = ""
    /**
     * 向服务器发送请求，获取运营商返回信息
     */
    private fun prefetchMobileNumber() {
        //只获取一次，不需要刷新
        if (one_pass_ok) {
            // Once a number has been fetched, no second carrier request is made.
            return
        }
        this.loginHelper?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String?, mobileNumber: String?) {
                Log.e("orange", "[onGetMobileNumberSuccess]callback mobileNumber is:$mobileNumber")
                // The flag is set before startOnePass so later taps on iv_phone_login open the
                // page directly.
                one_pass_ok = true
                hideDialog()
                if (is_first_open) {
                    is_first_open = false
                    startOnePass()
                }
                // The one-tap entry button is shown only after the carrier returns a number.
                iv_phone_login.visibility = View.VISIBLE
            }

            override fun onGetMobileNumberError(YDToken: String?, msg: String?) {
                Log.e("orange", "[onGetMobileNumberError]callback error msg is:$msg")
                one_pass_msg = msg.toString()
                // On error the dialog is hidden and one_pass_ok stays false, so the next tap tries
                // prefetching again.
                hideDialog()
            }
        })
    }


    /**
     * 打开授权页
     */
    private fun startOnePass() {
        hideDialog()
        // loginHelper is the application's QuickLogin instance assigned in initAll.
        this.loginHelper!!.onePass(object : QuickLoginTokenListener{
            override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                // The carrier token and access code go to the presenter, which completes the login
                // with them.
                mPresenter?.onLogin(YDToken, accessCode)
            }

            override fun onExtendMsg(extendMsg: JSONObject): Boolean {
                return super.onExtendMsg(extendMsg)
            }

            override fun onGetTokenError(YDToken: String, msg: String) {
                // Token failure and cancellation are only logged; the user gets no message.
                Log.e("orange", "获取运营商token失败:$msg")
            }

            override fun onCancelGetToken() {
                Log.e("orange", "用户取消登录")
            }

        })
    }

    private fun afterLogin(loginUserBean: LoginUserBean?) {
        var easyConfig = EasyConfig.getInstance()
        // Registers the token as a global EasyHttp parameter so requests made afterwards carry it.
        easyConfig.addParam("token", MyApplication.getInstance().token)
        mPresenter.updateSiteInfo(loginUserBean?.userinfo?.u_id)
        // Saves the typed number for processLogic to prefill next time. After WeChat or one-tap
        // login this is whatever the field held.
        PreferencesUtils.putString(this, "mobile", et_mobile.text.toString())
        mPresenter.getUsersig()
    }

    /**
     * 微信登录
     */
    private fun wechatLogin() {
        WeChatClient.authLogin(object : OnWeChatAuthLoginListener {
            override fun onWeChatAuthLoginStart() {

            }

            override fun onWeChatAuthLoginSuccess(code: String?, state: String?) {
                Log.e(TAG, "onWeChatAuthLoginSuccess: code-$code")
                // Only the authorization-code callback continues the login; a null code is dropped
                // silently.
                if (code != null) {
                    wxLogin(code)
                }
            }

            override fun onWeChatAuthLoginSuccess(
                accessTokenInfo: AccessTokenInfo?,
                weChatUserInfo: WeChatUserInfo?
            ) {

                // The user-info variant is only logged and does not log in.
                Log.e(TAG, "onWeChatAuthLoginSuccess: weChatUserInfo")
            }

            override fun onWeChatAuthLoginCancel() {
                ToastUtils.showShort("取消登录")
            }

            override fun onWeChatAuthLoginAuthDenied() {
                ToastUtils.showShort("微信授权登录被拒绝，请检查包名或签名与注册信息是否相符")
            }

            override fun onWeChatAuthLoginError(errorCode: Int?, errorMessage: String?) {
                // A null error message shows an empty toast.
                ToastUtils.showShort(errorMessage ?: "")
            }

            override fun onNotInstall() {
                ToastUtils.showShort("微信未安装")
            }
        })
    }

    fun wxLogin(code: String) {
        // Sends the WeChat code to the server; a null result is ignored.
        EasyHttp.post(this)
            .api(WxLoginApi().setCode(code))
            .request(object : HttpCallback<HttpBaseData<LoginUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<LoginUserBean>?) {
                    if (result == null) return
                    // Result code 2 sends the user to bind a phone, passing the same WeChat code
                    // along with type 2. Every other code is handled like an SMS login through
                    // mobilelogin.
                    if (result.code == 2) {
                        startActivity<ModifyMobileActivity>("type" to 2, "code" to code)
                        finish()
                    } else {
                        val data = result.getData()
                        mobilelogin(data)
                    }
                }
            })
    }

}
