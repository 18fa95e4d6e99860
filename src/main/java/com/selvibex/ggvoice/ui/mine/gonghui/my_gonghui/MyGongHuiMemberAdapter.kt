/*
 * Binds each guild member to a grid cell by loading the avatar, setting the nickname and labelling
 * the member's role.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MyGongHuiMemberAdapter(data: MutableList<MyGonghuiBean.GuildMemberInfoDTO>) :
    BaseQuickAdapter<MyGonghuiBean.GuildMemberInfoDTO, BaseViewHolder>(R.layout.item_gonghui_detail_member,
        data) {
    /**
     * In this library setGone's flag means visible, so roles 1 and 2 show their label. Any other
     * role, including null, clears and hides the label, which also stops a recycled cell from
     * keeping an earlier label.
     */
    override fun convert(helper: BaseViewHolder?, item: MyGonghuiBean.GuildMemberInfoDTO?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.riv), item?.avatar)
        helper?.setText(R.id.tv_member_nickname, item?.nickname)
        when (item?.role) {
            1 -> {
                helper?.setText(R.id.tv_member_position, "管理员")
                helper?.setGone(R.id.tv_member_position, true)
            }
            2 -> {
                helper?.setText(R.id.tv_member_position, "会长")
                helper?.setGone(R.id.tv_member_position, true)
            }
            else -> {
                helper?.setText(R.id.tv_member_position, "")
                helper?.setGone(R.id.tv_member_position, false)
            }
        }
    }
}
