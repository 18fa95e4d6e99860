package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

/**
 * Pairs presenter requests with view callbacks: a paged skill-list fetch by user and page, and a
 * price/main-flag edit by skill id.
 */
class MySkillContract {
    interface View : BaseView {
        fun getMySkillList(mutableList: MutableList<MySkillBean>?)
        fun editMySkillInfo()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMySkillList(user_id: String, page: Int)
        abstract fun editMySkillInfo(id: String, price: String, is_main: Int)
    }
}
