/*
 * Pairs the password-reset requests with their view callbacks. In the presenter, each view method
 * runs only after its matching request succeeds.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_password

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ModifyPasswordContract {

    interface View : BaseView {

        fun send_code()

        fun setpwd()

    }

    abstract class Present : BasePresent<View>() {
        abstract fun send_code(mobile: String, event: String)

        abstract fun setpwd(
            mobile: String,
            password: String,
            repPassword: String,
            captcha: String
        )

    }
}
