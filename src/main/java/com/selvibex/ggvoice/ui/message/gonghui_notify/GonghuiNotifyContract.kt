/*
 * Declares the screen's view callbacks and the abstract presenter requests that pair with them.
 */
package com.selvibex.ggvoice.ui.message.gonghui_notify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GonghuiNotifyContract {
    interface View : BaseView {
        fun guildAssistantList(bean: GonghuiNotifyBean?)
        /**
         * Takes no result, so the view can only react by reloading.
         */
        fun guildJoininExamine()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun guildAssistantList()
        abstract fun guildJoininExamine(joinin_id: String, is_pass: Int)
    }
}
