/*
 * Sets the contract for the skill verification screen. The presenter loads the level and area
 * lists for a skill and submits the verification form. The view receives each loaded list or a
 * notice that the form was submitted.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_level.SkillLevelBean

class SkillVerifyContract {

    abstract class Present : BasePresent<View>() {

        //获取技能等级
        abstract fun getSkillLevelList(skill_id: String)

        //获取大区
        abstract fun getSkillAreaList(skill_id: String)

        //提交技能认证
        abstract fun addSkillAuth(
            skill_id: String,
            leaver_id: String,
            area_id: String,
            image: String,
            voice: String,
            voice_time: String,
            price: String,
            remarks: String
        )
    }


    interface View : BaseView {

        /**
         * The list is null when the server's success payload was null, so implementations must
         * handle null as well as an empty list.
         */
        fun getSkillLevelList(mutableList: MutableList<SkillLevelBean>?)

        fun getSkillAreaList(mutableList: MutableList<SkillAreaBean>?)

        fun addSkillAuth()

    }
}
