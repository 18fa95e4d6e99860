/*
 * Defines the edit-profile view callback and the presenter call; every parameter of editUserInfo
 * is optional, and gender defaults to 0.
 */
package com.selvibex.ggvoice.ui.mine.edit_info

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class EditContract {
    interface View : BaseView {
        fun editUserInfo()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun editUserInfo(avatar:String? = "",nickname:String? = null,gender:Int? = 0, age:String? = null,image:String? = null)
    }
}
