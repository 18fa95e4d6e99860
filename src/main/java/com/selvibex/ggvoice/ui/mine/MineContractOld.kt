/*
 * Declares the view and presenter pair for this package's screen. Each abstract Present request
 * has a matching View callback that the presenter calls with the result, and the presenter sends
 * failures to onError inherited from BaseView.
 */
package com.selvibex.ggvoice.ui.mine

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.ui.main.MyUserBean

class MineContractOld {
    interface View : BaseView {
        fun getMyUserInfo(loginUserBean: MyUserBean?)
        fun createLive(myRoomBean: MyRoomBean?)
        fun bindUser()
        fun 开厅申请()
        fun 更新房间状态为正常()
        fun getPreCode(code:String)
    }

    abstract class Present : BasePresent<View>() {
        //from 为 "bindUser" 时会额外回调 getPreCode
        abstract fun getMyUserInfo(from:String)
        abstract fun createLive()
        abstract fun bindUser(invite_no: String)
        abstract fun 开厅申请()
        abstract fun 更新房间状态为正常(party_id:String,room_type:Int)
    }
}
