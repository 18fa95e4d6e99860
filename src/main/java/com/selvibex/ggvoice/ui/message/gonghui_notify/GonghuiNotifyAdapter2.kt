package com.selvibex.ggvoice.ui.message.gonghui_notify

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

/**
 * Shows each handled join request in item_gonghui_notify, using the second set of views: applicant
 * name with ID, target family, signing period, handler and outcome.
 */
class GonghuiNotifyAdapter2(data: MutableList<GonghuiNotifyBean.JoinlogListDTO>) :
    BaseQuickAdapter<GonghuiNotifyBean.JoinlogListDTO, BaseViewHolder>(
        R.layout.item_gonghui_notify,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: GonghuiNotifyBean.JoinlogListDTO?) {
        // Keeps the line2 divider visible.
        helper?.setGone(R.id.line2, false)
        // Kotlin string concatenation turns a null field into the text "null". For example, a
        // missing user_u_id shows as "name(IDnull)".
        helper?.setText(R.id.tv_time2, item?.createtime)
            ?.setText(R.id.tv_name, (item?.user_nickname + "(ID" + item?.user_u_id) + ")")
            ?.setText(R.id.tv_content2, "申请成为" + (item?.guild_name) + "(家族ID" + item?.guild_g_id + "）的签约主播")
            ?.setText(R.id.tv_sign_time, ("签约时间：" + item?.sign_time_slot))
            ?.setText(R.id.tv_manager_name, ("处理人：" + item?.operator))
        // Only status 1 counts as agreed and is shown in blue. Any other value, including null, is
        // shown in red as rejected.
        if (item?.status == 1) {
            helper?.setText(R.id.tv_sign_status, "已同意")
            helper?.setTextColor(R.id.tv_sign_status, Color.parseColor("#1483FF"))
        } else {
            helper?.setText(R.id.tv_sign_status, "已拒绝")
            helper?.setTextColor(R.id.tv_sign_status, Color.parseColor("#FF1414"))
        }
    }
}
