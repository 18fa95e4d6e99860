/*
 * Binds one member row of the guild detail screen: avatar, nickname and a role badge chosen from
 * the role string.
 */
package com.galnera.application.ui.index4.jiazu.info

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class JiaZuMemberAdapter(data: MutableList<JiaZuInfoApi.Bean.GuildMemberInfoBean>)
    : BaseQuickAdapter<JiaZuInfoApi.Bean.GuildMemberInfoBean, BaseViewHolder>(R.layout.item_jia_zu_member, data) {


    /**
     * Unlike the ranking adapter, item is non-null here, so its fields are read directly.
     */
    override fun convert(holder: BaseViewHolder, item: JiaZuInfoApi.Bean.GuildMemberInfoBean) {

        //头像
        ImageLoader.loadImage(
            mContext,
            holder.getView<ImageView>(R.id.iv_h),
            item.avatar
        )
        //昵称
        holder.setText(R.id.tv_name, item.nickname)

        val role = item.role
        // The role is compared as a string: "2" gets the leader badge, "1" the deputy badge, and
        // any other value, null included, the plain member badge.
        when (role) {
            "2" -> //族长
                holder.setText(R.id.tv_zhi_wu, "族长")
                    .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member1)
            else -> {
                if (role == "1") { // 副族长
                    holder.setText(R.id.tv_zhi_wu, "副族长")
                        .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member2)
                } else {
                    holder.setText(R.id.tv_zhi_wu, "成员")
                        .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member3)
                }
            }
        }
    }
}
