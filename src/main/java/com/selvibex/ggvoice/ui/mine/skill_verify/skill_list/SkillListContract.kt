/*
 * Pairs the skill-list screen with its presenter. The getSkillList request answers in
 * View.getSkillList, and the skillIsAuth request answers in View.skillIsAuth.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_list

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class SkillListContract {
    interface View : BaseView {
        fun getSkillList(mutableList: MutableList<SkillBean>?)
        fun skillIsAuth(bean: SkillBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getSkillList()
        abstract fun skillIsAuth(skill_id: String)
    }
}
