/*
 * Declares the view and presenter pair for room backgrounds. The presenter fetches the default
 * backgrounds for a room type and saves a chosen background to a party. The view receives the
 * list, or null, and a signal when the save is done.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bg

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.trtc.ui.room.party_setting.BgBean

class BgContract {

    interface View : BaseView {

        fun getDefaultBackground(list: MutableList<BgBean>?)

        fun setParty()

    }

    abstract class Present : BasePresent<View>() {

        abstract fun getDefaultBackground(room_type:Int)

        abstract fun setParty(party_id:String,background:String)

    }
}
