/*
 * Binds each RechargeBean to an item_recharge cell, showing the jewel count, the price and a
 * hidden discount view. isChecked chooses between a highlighted style (gradient background, white
 * icon and white text) and the normal style. The activity changes isChecked on the items and then
 * calls notifyDataSetChanged, so convert restyles every visible cell.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class RechargeAdapter(data: MutableList<RechargeBean>) : BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.item_recharge, data)
{
    override fun convert(helper: BaseViewHolder?, item: RechargeBean?)
    {
        helper?.setText(R.id.tv, "${item?.jewel}钻石")
                ?.setText(R.id.tv_sub, "￥${item?.money}")
                ?.setGone(R.id.tv_discount, false)

        // Both branches set the same five views, so a recycled cell never keeps the previous
        // item's style.
        if (item?.isChecked == true)
        {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_8f68dd_6b7ddb)
            helper?.setImageResource(R.id.iv, R.mipmap.ic_recharge_diamond_white)

            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_discount, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_sub, mContext.resources.getColor(R.color.white))
        } else
        {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_trans_main)
            helper?.setImageResource(R.id.iv, R.mipmap.ic_recharge_diamond)

            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.color_text))
            helper?.setTextColor(R.id.tv_discount, mContext.resources.getColor(R.color.color_99))
            helper?.setTextColor(R.id.tv_sub, mContext.resources.getColor(R.color.color_99))
        }
    }
}
