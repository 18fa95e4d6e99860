/*
 * Shows a confirm dialog and, on OK, asks the room activity's presenter to kick the given user,
 * sending 0 when no value was picked.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.ui.main.MyUserBean
import com.kongzue.dialogx.dialogs.MessageDialog

internal class KickUserHandler(private val activity: RoomDetailActivity, private val userInfo: MyUserBean?) :
    (Int?) -> Unit {
    override fun invoke(value: Int?) {
        with(MessageDialog.show("确定踢出用户吗？", " ", "确定", "取消")) {
            setOkButton { baseDialog, v ->
                activity.mPresenter.partyManageSet(activity.party_id, userInfo!!, 4, value ?: 0, activity.room_type)
                // Returning false lets the dialog close.
                return@setOkButton false
            }
        }
    }
}
