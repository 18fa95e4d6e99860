/*
 * Posts the join request with the entered password, and JoinPartyWithPwdCallback then opens the
 * room and carries the password into it.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

internal class PwdConfirmAction(private val context: Context, private val roomId: String?, private val roomType: Int?, private val activity: RoomDetailActivity) :
    (String) -> Unit {

    override fun invoke(password: String) {
        // The keys match the plain join request, with party_pass added.
        Net.post(context, UrlUtils().joinParty, mapOf("party_id" to roomId, "room_type" to roomType, "party_pass" to password), JoinPartyWithPwdCallback(context, roomType, password, activity))
    }
}
