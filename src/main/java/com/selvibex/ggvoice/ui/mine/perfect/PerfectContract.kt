package com.selvibex.ggvoice.ui.mine.perfect

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PerfectContract {
    interface View: BaseView{
        fun editUserInfo()
    }
    abstract class Present :BasePresent<PerfectContract.View>(){
        /**
         * Every argument is optional. The presenter leaves null or empty strings out of the
         * request but always sends gender.
         */
        abstract fun editUserInfo(
            avatar: String?="",
            nickname: String? = null,
            gender: Int? = 0,
            age_id: String? = null,
            image: String? = null
        )

    }

}
