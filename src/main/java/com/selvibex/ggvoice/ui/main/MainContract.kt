/*
 * Declares the main screen's view callbacks and the presenter requests behind them. getMyUserInfo,
 * getUsersig, outParty and bind answer through the View method of the same name, while
 * cancelLineUp and getMessageSys have no View callback.
 */
package com.selvibex.ggvoice.ui.main

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MainContract {
    interface View : BaseView {
        fun getUsersig(userSig: String?)
        fun getMyUserInfo(loginUserBean: MyUserBean?)
        fun outParty()
        fun bind()
    }

    abstract class Present() : BasePresent<View>() {
        abstract fun getMyUserInfo()
        abstract fun cancelLineUp(party_id: String, user_id: String, room_type: Int)
        abstract fun getUsersig()
        abstract fun getMessageSys()
        abstract fun outParty(party_id: String)
        abstract fun bind(client_id: String)
    }
}
