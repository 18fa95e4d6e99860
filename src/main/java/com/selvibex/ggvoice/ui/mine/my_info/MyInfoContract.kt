/*
 * Declares the profile contract: the presenter loads a user by id and sends a follow change, and
 * the view receives the parsed user or the is_focus value that was sent.
 */
package com.selvibex.ggvoice.ui.mine.my_info

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.main.MyUserBean

class MyInfoContract {
    interface View : BaseView {
        fun getUserInfo(loginUserBean: MyUserBean?)

        fun addFollows(is_focus: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getUserInfo(user_id: String)
        abstract fun addFollows(user_id: String, is_focus: Int)
    }
}
