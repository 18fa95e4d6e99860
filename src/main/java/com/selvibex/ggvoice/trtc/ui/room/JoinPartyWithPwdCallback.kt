/*
 * Handles the reply to a join request that carried a password. It converts the reply to
 * JoinPartyBean, starts RoomDetailActivity with the party's fields and that same password as
 * extras, and then applies the room animations. Unlike the path without a password, status 104
 * closes the current room activity without a toast.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import org.jetbrains.anko.startActivity

internal class JoinPartyWithPwdCallback(private val context: Context, private val roomType: Int?, private val password: String, private val activity: RoomDetailActivity) :
    Net.Callback(context, false) {

    override fun onSuccess(t: Any?) {
        val bean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), JoinPartyBean::class.java)
        val partyInfo = bean?.partyInfo
        context.startActivity<RoomDetailActivity>(
            Pair("userId", partyInfo?.user_id),
            Pair("roomId", partyInfo?.id),
            Pair("party_id", partyInfo?.party_id),
            Pair("roomName", partyInfo?.party_name),
            Pair("coverUrl", partyInfo?.party_logo),
            Pair("room_type", roomType),
            Pair("party_pass", password)
        )
        (context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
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
