/*
 * Pairs the party settings view with its presenter. Each of the presenter's three requests ends by
 * calling the View method of the same name. The two list methods receive the parsed list or null.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.party.PartyTypeBean

class PartySettingContract {

    interface View : BaseView {
        fun setParty()
        fun getPatyType(data: MutableList<PartyTypeBean>?)
        fun getDefaultBackground(data: MutableList<BgBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun setParty(
            party_id: String,
            party_name: String,
            party_logo: String,
            party_pass: String,
            party_type: String,
            is_screen: Int,        //是否允许截屏
            on_model: Int,
            background: String,
            room_type:Int
        )
        /**
         * Both fetches send room_type as their only parameter.
         */
        abstract fun getPatyType(room_type: Int)
        abstract fun getDefaultBackground(room_type: Int)
    }

}
