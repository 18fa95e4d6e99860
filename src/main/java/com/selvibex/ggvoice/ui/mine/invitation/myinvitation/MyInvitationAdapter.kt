/*
 * Binds each DataDTO of the invitation list to item_my_invitation, showing nickname, user id and
 * bind time, with null fields shown as empty text.
 */
package com.selvibex.ggvoice.ui.mine.invitation.myinvitation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

/*
 *@描述           我的邀请-adapter
 */
class MyInvitationAdapter(data: MutableList<MyInvitationBean.DataDTO>) : BaseQuickAdapter<MyInvitationBean.DataDTO, BaseViewHolder>(R.layout.item_my_invitation, data) {
    override fun convert(helper: BaseViewHolder?, item: MyInvitationBean.DataDTO?) {
        helper?.setText(R.id.tv_invitation_user_name, item?.nickname ?: "")?.setText(R.id.tv_invitation_user_id, item?.u_id ?: "")
        val time = item?.bindtime ?: ""
        // A null or empty bindtime leaves tv_invitation_time as it was.
        if (time.isNotEmpty()) {
            // Long timestamps are split into date and time on two lines
            if (time.length > 10) {
                val str = StringBuilder()
                // The first 10 characters go on the first line and the rest on the second, so a
                // 19-character value becomes 10 characters, a newline, then the other 9; values of
                // 10 characters or fewer are shown as they are.
                str.append(time.substring(0, 10))
                str.append("\n")
                str.append(time.substring(10, time.length))
                helper?.setText(R.id.tv_invitation_time, str.toString())
            } else
                helper?.setText(R.id.tv_invitation_time, time)
        }

    }
}
