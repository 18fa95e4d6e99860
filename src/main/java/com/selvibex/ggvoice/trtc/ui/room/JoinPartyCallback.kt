/*
 * Handles the reply to a join request sent without a password. It converts the reply to
 * JoinPartyBean, starts RoomDetailActivity with the party's fields and an empty password as
 * extras, and then applies the room enter and exit animations. On status 104 it shows the server
 * message and closes the current room activity.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import org.jetbrains.anko.startActivity

internal class JoinPartyCallback(private val context: Context, private val roomType: Int?, private val activity: RoomDetailActivity) : Net.Callback(context, false) {

    override fun onSuccess(t: Any?) {
        // Turning the reply into a JSON string and parsing it again maps whatever object the
        // network layer returned onto JoinPartyBean; a null reply leaves every party extra null.
        val bean = t?.run { JSON.parseObject(JSON.toJSONString(this), JoinPartyBean::class.java) }
        val partyInfo = bean?.partyInfo
        context.startActivity<RoomDetailActivity>(
            Pair("userId", partyInfo?.user_id),
            Pair("roomId", partyInfo?.id),
            Pair("party_id", partyInfo?.party_id),
            Pair("roomName", partyInfo?.party_name),
            Pair("coverUrl", partyInfo?.party_logo),
            Pair("room_type", roomType),
            Pair("party_pass", "")
        )
        (context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    override fun onMessage(status: Int, msg: String) {
        super.onMessage(status, msg)

        when (status) {
            // entering the room is not permitted
            104 -> {
                ToastUtils.showShort(msg)
                activity.exitRoom()
                activity.finishAndRemoveTask()
            }
        }
    }

    override fun onError(apiException: Throwable?) {
    }

}
