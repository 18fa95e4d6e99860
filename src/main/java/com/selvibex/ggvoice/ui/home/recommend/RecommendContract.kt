/*
 * Defines the recommend screen's contract: the presenter's request methods fetch skills, party and
 * live rankings and a home switch, and results return through the View callbacks.
 */
package com.selvibex.ggvoice.ui.home.recommend

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.live.LiveBean
import com.selvibex.ggvoice.ui.party.PartyBean

class RecommendContract {

    interface View : BaseView {
        fun getSkillList(list: MutableList<RecommendSkillBean>?)
        fun getPartyRankList(list: MutableList<PartyBean>?)
        /**
         * A second party ranking callback, though the presenter declares one party request.
         */
        fun getPartyRankList2(list: MutableList<PartyBean>?)
        fun getLiveRankList(list: MutableList<LiveBean>?)
        fun getHomeSwitch(bean: String?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getSkillList()
        abstract fun getPartyRankList(type_id: String, all: Int, is_recommend: Int, pagenum: Int, index:Int?)
        abstract fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int)

        abstract fun getHomeSwitch()
    }
}
