/*
 * Shows account and security settings from the LiveData `data` in AccountSecurityViewModel:
 * account id, mobile, real-name status, pay password, and WeChat, Alipay and bank bindings.
 * onResume asks the model to reload each time the screen is shown. The observer in processLogic
 * then rewrites the labels and the click targets that depend on the data. The fixed listeners from
 * setListener read the latest `data` value at click time instead. WeChat binding first runs
 * WeChatClient auth and hands the returned code to wxBind; unbinding asks for confirmation and
 * then calls wxCancelBind. A success callback with code 1 triggers another reload.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.authenticationcenter.realname.RealNameActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.DialogTips
import com.selvibex.ggvoice.ui.mine.accountsecurity.accountdelete.AccountDeleteActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.alipaybind.AlipayBindActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.bankcard.BankCardBindActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change.PayPasswordChangeActivity
import com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification.MobileVerificationActivity
import com.selvibex.ggvoice.ui.mine.setting.modify_mobile.ModifyMobileActivity
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.selvibex.library.base.BaseActivity
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.listener.OnWeChatAuthLoginListener
import com.kongqw.wechathelper.net.response.AccessTokenInfo
import com.kongqw.wechathelper.net.response.WeChatUserInfo
import java.lang.ref.WeakReference
import java.util.HashMap
import org.jetbrains.anko.startActivity

class AccountSecurityActivity : BaseActivity() {

    /**
     * viewModels() creates the model lazily on first access and scopes it to this activity.
     * getViewModel hands out that single instance.
     */
    private val viewModelLazy by viewModels<AccountSecurityViewModel>()
    fun getViewModel(): AccountSecurityViewModel {
        return viewModelLazy
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar)
            .setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text =
            "账号与安全"
    }

    override fun setListener() {
        findViewById<ImageView>(com.tencent.qcloud.tuikit.tuichat.R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.ll_pay_password).setOnClickListener {
            // If data has not loaded yet (null), or is_pay_pwd is anything but 1, the user goes to
            // mobile verification with type 0. Only is_pay_pwd == 1 opens the change screen with
            // type 1.
            getViewModel().data?.value?.let {
                if (it.is_pay_pwd == 1)
                    startActivity<PayPasswordChangeActivity>("type" to 1)
                else startActivity<MobileVerificationActivity>("type" to 0)
            } ?: run {
                startActivity<MobileVerificationActivity>("type" to 0)
            }
        }
        findViewById<LinearLayout>(R.id.ll_wechat_bind)
            .setOnClickListener {
                val data = getViewModel().data.value
                // Null data counts as not bound, so a tap before loading starts WeChat login
                // instead of the unbind dialog.
                if (data != null && data.bind_wechat == 1) {
                    //解绑微信
                    var tips = DialogCommonBean()
                    tips.btnTextL = "取消"
                    tips.btnTextR = "确定"
                    DialogCommon(
                        mContext,
                        "确定要解绑微信账号吗？",
                        "",
                        tips,
                    ) { whichButton ->
                        if (whichButton == 1) {
                            getViewModel().wxCancelBind()
                        }
                    }.show()
                } else wechatLogin()
            }
        findViewById<LinearLayout>(R.id.ll_alipay_bind)
            .setOnClickListener({
                // Alipay binding is open only when is_auth == 2. Any other value, and null data
                // too, shows DialogTips type 1, where button 1 leads to RealNameActivity.
                if (getViewModel().data.value?.is_auth != 2)
                    DialogTips(mContext, 1) { whichButton ->
                        if (whichButton == 1) {
                            startActivity<RealNameActivity>()
                        }
                    }.show()
                else startActivity<AlipayBindActivity>()
            })
        findViewById<LinearLayout>(R.id.ll_bank_bind)
            .setOnClickListener({
                // Uses the same real-name gate as the Alipay row: is_auth must be 2 to reach bank
                // card binding.
                if (getViewModel().data.value?.is_auth != 2)
                    DialogTips(mContext, 1) { whichButton ->
                        if (whichButton == 1) {
                            startActivity<RealNameActivity>()
                        }
                    }.show()
                else startActivity<BankCardBindActivity>()
            })
        findViewById<LinearLayout>(R.id.btn_account_delete)
            .setOnClickListener {
                startActivity<AccountDeleteActivity>()
            }
    }

    override fun processLogic() {
        // Listeners are set again on every emission, so the mobile row's type (2, bind, when no mobile;
        // 1, change, when bound) follows the latest data. Each setOnClickListener replaces the previous one,
        // so they do not stack.
        getViewModel().data.observe(this, {
            findViewById<TextView>(R.id.tv_id).text = it.u_id
            // A null or empty mobile counts as unbound. The label then shows "未绑定" and the row
            // opens ModifyMobileActivity with type 2.
            if (it.mobile.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_mobile_bind).text = "未绑定"
                findViewById<LinearLayout>(R.id.ll_mobile_bind)
                    .setOnClickListener {
                        startActivity<ModifyMobileActivity>("type" to 2)
                    }
            } else {
                findViewById<TextView>(R.id.tv_mobile_bind).text = it.mobile.toString()
                findViewById<LinearLayout>(R.id.ll_mobile_bind)
                    .setOnClickListener {
                        startActivity<ModifyMobileActivity>("type" to 1)
                    }
            }
            // Under review (1) and verified (2) only show a toast on tap. Any other is_auth value,
            // including 0, shows "未认证" and opens the real-name screen.
            when (it.is_auth) {
                1 -> {
                    findViewById<TextView>(R.id.tv_real_name).text = "审核中"
                    findViewById<LinearLayout>(R.id.ll_real_name)
                        .setOnClickListener {
                            ToastUtils.showShort("审核中")
                        }
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_real_name).text = "已认证"
                    findViewById<LinearLayout>(R.id.ll_real_name)
                        .setOnClickListener {
                            ToastUtils.showShort("已认证")
                        }
                }
                else -> {
                    findViewById<TextView>(R.id.tv_real_name).text = "未认证"
                    findViewById<LinearLayout>(R.id.ll_real_name)
                        .setOnClickListener {
                            startActivity<RealNameActivity>()
                        }
                }
            }
            // Each flag below is checked against 1 alone, so 0 or any other value shows the
            // not-set or not-bound label.
            if (it.is_pay_pwd == 1) {
                findViewById<TextView>(R.id.tv_pay_password).text = "去修改"
            } else {
                findViewById<TextView>(R.id.tv_pay_password).text = "去设置"
            }
            if (it.bind_wechat == 1) {
                findViewById<TextView>(R.id.tv_wechat_bind).text = "已绑定"
            } else {
                findViewById<TextView>(R.id.tv_wechat_bind).text = "未绑定"
            }
            if (it.bind_alipay == 1) {
                findViewById<TextView>(R.id.tv_alipay_bind).text = "已绑定"
            } else {
                findViewById<TextView>(R.id.tv_alipay_bind).text = "未绑定"
            }
            if (it.bind_bank == 1) {
                findViewById<TextView>(R.id.tv_bank_bind).text = "已绑定"
            } else {
                findViewById<TextView>(R.id.tv_bank_bind).text = "未绑定"
            }
        })
        // Only code 1 reloads the data, which refreshes the observer above after actions such as
        // wxBind or wxCancelBind report success. Other codes and msg are not acted on here.
        getViewModel().setRequestSucceedListener { code, msg ->
            when (code) {
                1 -> {
                    getViewModel().requestData()
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_account_security
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume covers the first show and each return from the sub-screens
        // opened here, so their changes appear without extra wiring.
        getViewModel().requestData()
    }

    private fun wechatLogin() {
        WeChatClient.authLogin(object : OnWeChatAuthLoginListener {
            override fun onWeChatAuthLoginStart() {
            }

            override fun onWeChatAuthLoginSuccess(
                code: String?,
                state: String?,
            ) {
                // Binding uses only this code-based success callback; the code, possibly null,
                // goes straight to wxBind. The token-and-user-info overload below does nothing.
                getViewModel().wxBind(code)
            }

            override fun onWeChatAuthLoginSuccess(
                accessTokenInfo: AccessTokenInfo?,
                weChatUserInfo: WeChatUserInfo?,
            ) {
            }

            override fun onWeChatAuthLoginCancel() {
                ToastUtils.showShort("取消授权")
            }

            override fun onWeChatAuthLoginAuthDenied() {
                ToastUtils.showShort("微信授权被拒绝，请检查包名或签名与注册信息是否相符")
            }

            override fun onWeChatAuthLoginError(errorCode: Int?, errorMessage: String?) {
                // A null error message falls back to an empty string, so the toast still shows.
                ToastUtils.showShort(errorMessage ?: "")
            }

            override fun onNotInstall() {
                ToastUtils.showShort("微信未安装")
            }
        })
    }

    fun openAuthScheme() {
        val params = HashMap<String, String>()
        params["url"] = AOAUTH;
        val reference = WeakReference<BaseActivity>(this)
    }

    /**
     * 把bundle对象转成字符串
     */
    private fun bundleToString(bundle: Bundle?): String {
        // A null bundle yields the literal text "null" rather than an empty string.
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        // Writes one "key=>value" line per key, each ending in a newline. An empty bundle
        // therefore gives an empty string, and null values print as "null".
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle[key]).append("\n")
        }
        return sb.toString()
    }

}

const val AOAUTH =
    "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
