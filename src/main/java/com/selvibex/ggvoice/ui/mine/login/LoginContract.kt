/*
 * Declares the login flow's presenter operations and the view callbacks they report to. In
 * LoginPresent, phone-code login and password login both end in View.mobilelogin, and failed
 * requests go to BaseView.onError. getUsersig and passwordlogin have no view callback of their
 * own.
 */
package com.selvibex.ggvoice.ui.mine.login

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.main.LoginUserBean

class LoginContract {
    abstract class Present : BasePresent<View>() {

        abstract fun send_code(mobile: String,event:String)
        abstract fun onLogin(tokenT: String, accessToken: String)
        abstract fun mobilelogin(mobile: String, captcha: String)
        abstract fun bindUser(invite_no: String)
        abstract fun updateSiteInfo(user_id: String?)
        abstract fun passwordlogin(account: String, password: String)
        abstract fun getUsersig()
    }

    interface View : BaseView {
        fun send_code()
        fun onLogin(loginUserBean: LoginUserBean?)
        fun mobilelogin(loginUserBean: LoginUserBean?)
        fun bindUser()
        fun updateSiteInfo()
    }
}
