/*
 * Defines how the mobile screen and its presenter talk to each other. Each presenter request that
 * succeeds calls back one view method: send_code calls send_code, changemobile and the
 * two-argument bindmobile call changemobile, and the three-argument bindmobile calls mobilelogin.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_mobile

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.main.LoginUserBean

class ModifyMobileContract {
    interface View : BaseView {
        fun send_code()
        fun changemobile()
        fun mobilelogin(loginUserBean: LoginUserBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun send_code(mobile: String, event: String)
        abstract fun changemobile(mobile: String, captcha: String)
        abstract fun bindmobile(mobile: String, captcha: String)
        abstract fun bindmobile(mobile: String, captcha: String, code: String)
        abstract fun getUsersig()
    }
}
