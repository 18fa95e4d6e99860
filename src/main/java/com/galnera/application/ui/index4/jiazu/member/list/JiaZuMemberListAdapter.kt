/*
 * Binds one member row: avatar, nickname, a fixed status label, and a role badge whose text and
 * background are chosen from the member's role string.
 */
package com.galnera.application.ui.index4.jiazu.member.list

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class JiaZuMemberListAdapter(data: MutableList<JiaZuMemberListApi.Bean.MemberListBean>) :
    BaseQuickAdapter<JiaZuMemberListApi.Bean.MemberListBean, BaseViewHolder>(
        R.layout.item_jia_zu_member_list, data
    ) {

    override fun convert(holder: BaseViewHolder, item: JiaZuMemberListApi.Bean.MemberListBean?) {
        ImageLoader.loadImage(mContext, holder.getView<ImageView>(R.id.civ), item?.avatar)
        holder.setText(R.id.tv_user_name, item?.nickname)
            .setText(R.id.tv_zai_xian, "在线")

        // Role "2" gets the first badge, "1" the second, and any other value, including a null
        // item or role, falls through to the third.
        val role = item?.role ?: ""
        if (role == "2") {
            holder.setText(R.id.tv_zhi_wu, "族长")
                .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member1)
        } else if (role == "1") {
            holder.setText(R.id.tv_zhi_wu, "副族长")
                .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member2)
        } else {
            holder.setText(R.id.tv_zhi_wu, "成员")
                .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member3)
        }
    }
}
