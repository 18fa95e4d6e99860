package com.selvibex.ggvoice.ui.mine.perfect

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PerfectContract {
    interface View: BaseView{
        fun editUserInfo()
    }
    abstract class Present :BasePresent<PerfectContract.View>(){
        /**
         * Every argument is optional. The presenter leaves null or empty values out of the
         * request, so a later step keeps what an earlier one set.
         */
        abstract fun editUserInfo(
            avatar: String?="",
            nickname: String? = null,
            gender: Int? = null,
            age_id: String? = null,
            image: String? = null
        )

    }

}
