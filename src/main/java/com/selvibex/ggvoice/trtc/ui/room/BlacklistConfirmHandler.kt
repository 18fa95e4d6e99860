/*
 * Shows a confirm dialog and, on OK, asks the room activity's presenter to blacklist the given
 * user with the picked value.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.ui.main.MyUserBean
import com.kongzue.dialogx.dialogs.MessageDialog

internal class BlacklistConfirmHandler(private val activity: RoomDetailActivity, private val userInfo: MyUserBean?) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        MessageDialog.show("确定拉黑用户吗？", " ", "确定", "取消").setOkButton { baseDialog, v ->
            activity.mPresenter.partyManageSet(activity.party_id, userInfo!!, 3, value ?: 0, activity.room_type)
            return@setOkButton false
        }
    }
}
