/*
 * Ties the edit screen to its presenter. The presenter sends the guild fields to the server and
 * calls the view's guildSaveInfo once they are saved.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.edit

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyGongHuiEditContract {
    interface View: BaseView {
        fun guildSaveInfo()
    }
    abstract class Present: BasePresent<View>() {
        abstract fun guildSaveInfo( guild_id : String,  guild_name : String?,  guild_image : String?,  guild_desc : String?,  guild_notice : String?)
    }
}
