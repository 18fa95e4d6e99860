/*
 * Binds one row of the contribution ranking: avatar, nickname, online text, contribution text and
 * a role badge whose label and background depend on the numeric role.
 */
package com.galnera.application.ui.index4.jiazu.gongxian

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class JiaZuMemberGxListAdapter(data: MutableList<JiaZuMemberGxListApi.Bean>)
    : BaseQuickAdapter<JiaZuMemberGxListApi.Bean, BaseViewHolder>(R.layout.item_jia_zu_member_list, data) {


    /**
     * item is nullable, so every field is read through a safe call, and a null item binds null
     * texts.
     */
    override fun convert(holder: BaseViewHolder, item: JiaZuMemberGxListApi.Bean?) {

        //头像
        ImageLoader.loadImage(
            mContext,
            holder.getView<ImageView>(R.id.iv_h),
            item?.avatar
        )
        //昵称
        holder.setText(2131363964, item?.nickname)
            //在线状态
            .setText(2131363818, item?.online_text)
            //贡献
            .setText(R.id.tv_gong_xian, item?.total_price_text)

        //role	int	1副族长;2族长
        val role = item?.role
        // Role 2 gets the leader badge and 1 the deputy badge. Any other value, including a null
        // item or role, falls through to the plain member badge with the third background.
        when (role) {
            2 -> //族长
                holder.setText(R.id.tv_zhi_wu, "族长")
                    .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member1)
            1 -> { // 副族长
                holder.setText(R.id.tv_zhi_wu, "副族长")
                    .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member2)

            }
            else -> {
                holder.setText(R.id.tv_zhi_wu, "成员")
                    .setBackgroundRes(R.id.tv_zhi_wu, R.drawable.bg_jia_zu_member3)
            }
        }
    }
}
