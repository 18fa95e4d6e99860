/*
 * Pairs the level screen's view callbacks with the presenter requests that feed them. Each Present
 * method's result goes to the View method of the same name, and that result may be null.
 */
package com.selvibex.ggvoice.ui.mine.user_level

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class UserLevelContract {
    interface View : BaseView {
        fun getUserLevelInfo(bean: LevelInfoBean?)

        fun getLevelExplain(mutableList: MutableList<LevelExplainBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getUserLevelInfo()

        abstract fun getLevelExplain()
    }
}
