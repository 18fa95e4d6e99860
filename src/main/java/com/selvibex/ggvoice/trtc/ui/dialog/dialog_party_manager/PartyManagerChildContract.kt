/*
 * Declares the view and presenter sides of a paged member list. The presenter loads pages and
 * deletes members, then answers through the view's getList and partyManageSetDel callbacks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PartyManagerChildContract {

    interface View: BaseView {

        fun getList( mutableList:MutableList<PartyManagerChildBean>?)

        fun partyManageSetDel( partyManagerChildBean:PartyManagerChildBean?, type:Int, position:Int)
    }

    abstract class Present : BasePresent<View>(){
        /**
         * item is the list type, and p is the page number, which starts at 1.
         */
        abstract fun getList(party_id:String, item:Int, p:Int, room_type:Int)
        abstract fun partyManageSetDel(party_id:String, partyManagerChildBean:PartyManagerChildBean?, position:Int, type: Int, room_type: Int)
    }
}
