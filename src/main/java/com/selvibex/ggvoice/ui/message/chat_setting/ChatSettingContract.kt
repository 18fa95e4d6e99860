/*
 * Pairs the chat-settings presenter and view. Presenter methods start network requests keyed by
 * user id, and view methods receive the results: a parsed user bean, or a blacklist success
 * signal.
 */
package com.selvibex.ggvoice.ui.message.chat_setting

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.main.MyUserBean

class ChatSettingContract{

    abstract class Present : BasePresent<View>(){

        abstract fun getUserInfo(user_id: String)
        abstract fun addBlacklist(black_user_id: String)
    }

    interface View : BaseView {
        fun getUserInfo(loginUserBean: MyUserBean?)

        fun addBlacklist()
    }
}
