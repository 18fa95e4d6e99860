/*
 * Pairs the join screen's view callbacks with its presenter requests: guildApplyInfo loads a
 * family's details, and guildJoinin submits the chosen term code for a family id.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.join

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GongHuiJoinContract {
    interface View : BaseView {
        fun guildApplyInfo(bean: GonghuiJoinBean?)
        fun guildJoinin()
    }

    abstract class Presnet : BasePresent<View>() {
        abstract fun guildApplyInfo(guild_id: String)
        abstract fun guildJoinin(join_time: Int, guild_id: String)
    }
}
