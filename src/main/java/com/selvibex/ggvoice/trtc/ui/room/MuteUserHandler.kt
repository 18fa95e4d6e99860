/*
 * Passes the user and the picked value straight to partyManageSet with action code 2 and no
 * confirm dialog; a null value becomes 0.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.ui.main.MyUserBean

internal class MuteUserHandler(private val activity: RoomDetailActivity, private val userInfo: MyUserBean?) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        activity.mPresenter.partyManageSet(activity.party_id, userInfo!!, 2, value ?: 0, activity.room_type)
    }
}
