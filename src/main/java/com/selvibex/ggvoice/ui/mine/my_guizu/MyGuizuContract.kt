/*
 * Pairs a view callback interface with an abstract presenter for the noble-level screen, where
 * each presenter request has a matching view callback that receives its result, mostly as parsed
 * beans or lists.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.main.MyUserBean

class MyGuizuContract {
    interface View : BaseView {
        fun getUserInfo(loginUserBean: MyUserBean?)
        fun getNobleLevelList(mutableList: MutableList<GuizuBean>?)
        fun getNobleLevelPrivilegeInfo(mutableList: MutableList<GuizuChildBean>?)
        fun getNobleLogInfo(money: String?)
        /**
         * Carries no data; it only signals that the request succeeded.
         */
        fun beNoble()

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getUserInfo()
        abstract fun getNobleLevelList()
        abstract fun getNobleLevelPrivilegeInfo(level_id: String?)
        abstract fun getNobleLogInfo(level_id: String?)
        abstract fun beNoble(level_id: String?)

    }
}
