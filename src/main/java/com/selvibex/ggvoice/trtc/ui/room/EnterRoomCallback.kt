/*
 * Handles the reply to the room-entry check. If the reply says a password is needed, it opens a
 * password dialog whose confirm step posts the join request with that password; otherwise it posts
 * the join request at once. Status 104 closes the current room activity.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

internal class EnterRoomCallback(private val context: Context, private val roomId: String?, private val roomType: Int?, private val activity: RoomDetailActivity) :
    Net.Callback(context, false) {

    override fun onSuccess(t: Any?) {
        // A null reply gives no bean, so it falls through to joining without a password.
        val bean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), PartyPwdBean::class.java)
        if (bean != null && bean.is_pass == 1) {//need pwd
            DialogPwd(context, PwdConfirmAction(context, roomId, roomType, activity), PwdDialogCancelAction).apply {
                setCancelable(false)
                show()
            }

        } else {
            Net.post(context, UrlUtils().joinParty, mapOf("party_id" to roomId, "room_type" to roomType), JoinPartyCallback(context, roomType, activity))
        }
    }

    override fun onMessage(status: Int, msg: String) {
        super.onMessage(status, msg)
        when (status) {
            // entering the room is not permitted
            104 -> {
                activity.exitRoom()
                activity.finishAndRemoveTask()
            }
        }
    }

    override fun onError(apiException: Throwable?) {
    }
}
