/*
 * View declares callbacks that take nullable beans, getMessage and guildAssistantList, and
 * Present, a BasePresent over that View, declares abstract no-argument methods with the same
 * names.
 */
package com.selvibex.ggvoice.ui.message

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.message.gonghui_notify.GonghuiNotifyBean

class MessageContract {

    interface View : BaseView {
        //消息通知列表
        fun getMessage(bean: NotifyBean?)

        //公会助理列表
        fun guildAssistantList(bean: GonghuiNotifyBean?)
    }


    abstract class Present() : BasePresent<View>() {
        abstract fun getMessage()
        abstract fun guildAssistantList()
    }

}
