/*
 * Pairs the member detail screen's callbacks with the presenter requests that trigger them; when a
 * Present method succeeds, it reports through the View method of the same name.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.info

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MemberInfoContract{

    interface View : BaseView{
        fun getGuildMemberInfo(bean: MemberInfoBean?)
        fun guildSetManage()
        fun guildDelMember()
    }

    abstract class Present : BasePresent<View>(){
        abstract fun getGuildMemberInfo(member_id: String)
        abstract fun guildSetManage(guild_id: String, member_user_id: String, type: Int)
        abstract fun guildDelMember(guild_id: String, member_user_id: String)
    }


}
