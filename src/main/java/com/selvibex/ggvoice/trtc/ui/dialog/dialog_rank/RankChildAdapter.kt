/*
 * Binds one rank row: the avatar, name, level and jewel count; an icon chosen by the adapter's
 * type; a medal image or a number for the row's position; and gender-coloured badges. Every branch
 * sets both the visible and the hidden view, so a recycled row never keeps another row's state.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * type is read on every bind, so changing it affects only rows bound afterwards. A value of 1
 * gives the diamond icon, 2 gives the fire icon, and any other value sets no icon.
 */
class RankChildAdapter(
    data: MutableList<RankBean.RankListkBean>,
    var type: Int,
) : BaseQuickAdapter<RankBean.RankListkBean, BaseViewHolder>(R.layout.item_rank, data) {
    override fun convert(helper: BaseViewHolder?, item: RankBean.RankListkBean?) {

        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.avatar)
        // A null item leaves name, level and jewel text null.
        helper?.setText(R.id.tv_name, item?.nickname)
            ?.setText(R.id.tv_age, item?.level)
            ?.setText(R.id.tv_num, item?.jewel)
        when (type) {
            1 -> {
                helper?.setImageResource(R.id.iv_tip, R.mipmap.ic_recharge_diamond)
            }
            2 -> {
                helper?.setImageResource(R.id.iv_tip, R.mipmap.ic_room_fire)
            }

        }
        // adapterPosition is zero-based. Rows 0 to 2 show the medal images, and row 3 shows the
        // text 4. A row without a position (-1) falls to else and shows 0.
        when (helper?.adapterPosition) {
            0 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank1)
            }
            1 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank2)
            }
            2 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank3)
            }
            else -> {
                helper?.setVisible(R.id.iv_rank, false)
                helper?.setVisible(R.id.tv_rank, true)
                helper?.setText(R.id.tv_rank, (helper?.adapterPosition!! + 1).toString())
            }
        }
        val ageView = helper?.getView<TextView>(R.id.tv_age)
        val sexView = helper?.getView<ImageView>(R.id.iv_sex)
        // Gender 1 gets the blue male style; any other value, including null, gets the pink female
        // style.
        when (item?.gender) {
            1 -> {
                ageView?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                sexView?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                sexView?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                ageView?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                sexView?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                sexView?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
