package com.selvibex.ggvoice.trtc.ui.room

import com.kongzue.dialogx.dialogs.MessageDialog

internal object BlacklistConfirmHandler : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // Returning false lets DialogX close the dialog after OK.
        MessageDialog.show("确定拉黑用户吗？", " ", "确定", "取消").setOkButton { baseDialog, v ->
            return@setOkButton false
        }
    }
}
