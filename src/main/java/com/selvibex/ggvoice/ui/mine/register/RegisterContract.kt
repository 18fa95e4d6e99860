/*
 * Pairs the register view and presenter: the presenter takes the passwords or an invite code and
 * calls the matching view method on success.
 */
package com.selvibex.ggvoice.ui.mine.register

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class RegisterContract {
    interface View : BaseView {


        fun bindUser()
        fun setpwd()
    }

    abstract class Present : BasePresent<View>() {

        abstract fun bindUser(invite_no: String)
        abstract fun setpwd(password: String, repPassword: String)
    }

}
