/*
 * Declares the view callbacks and the presenter requests for the room verification screen, pairing
 * methods by name.
 */
package com.selvibex.ggvoice.ui.mine.room_verify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class RoomVerifyContract {
    interface View : BaseView {
        fun 开厅申请()
        fun 更新房间状态为正常()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun 开厅申请()
        abstract fun 更新房间状态为正常(party_id: String, room_type: Int)
    }
}
