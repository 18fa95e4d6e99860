/*
 * Pairs the presenter request for one page of a guild's members with the view callback that
 * receives the parsed result.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

//获取公会成员列表
class MyGhMemberListContract {
    abstract class Present : BasePresent<View>() {
        abstract fun guildMember(guild_id: String, page: Int)
    }

    interface View : BaseView {
        fun guildMember(bean: MyGhMemberListBean?)
    }

}
