package com.selvibex.ggvoice.ui.mine.invitation.log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class InvitationWithdrawLogAdapter(data:MutableList<InvitationWithdrawLogBean.DataDTO>):
    BaseQuickAdapter<InvitationWithdrawLogBean.DataDTO, BaseViewHolder>(R.layout.item_invitation_withdraw_log, data) {
    override fun convert(helper: BaseViewHolder?, item: InvitationWithdrawLogBean.DataDTO?) {
        // Null fields are shown as empty text.
        helper?.setText(R.id.tv_user_id,item?.nickname ?: "")
            ?.setText(R.id.tv_money_all,item?.money ?: "")

        item?.createtime?.let {
            if (it.isNotEmpty()){
                // Date and time are shown on separate lines
                if (it.length > 10){
                    val t1 = it.substring(0, 10)
                    // Line two runs from index 10 through the last character. For
                    // a 19-character value, that is indices 10 to 18.
                    val t2 = it.substring(10)
                    val t3 = t1+"\n"+t2
                    helper?.setText(R.id.tv_time,t3)
                }else{
                    helper?.setText(R.id.tv_time,it)
                }
            }
        }
    }
}
