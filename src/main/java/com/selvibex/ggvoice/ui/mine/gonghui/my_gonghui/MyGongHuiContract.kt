/*
 * Defines the view and presenter sides of the guild screen: each presenter request answers through
 * the view method of the same name, or through onError.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyGongHuiContract {
    interface View : BaseView {
        fun getGuildInfo(bean: MyGonghuiBean)
        fun 更新房间状态为正常()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getGuildInfo(guild_id: String)
        abstract fun 更新房间状态为正常(party_id: String, room_type: Int)
    }
}
