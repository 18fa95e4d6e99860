/*
 * Binds each fixed recharge option row, showing its price and recolouring the background and texts
 * by the item's checked flag.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class ExchangeAdapterMoney(data: MutableList<ExchangeBean>) : BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_recharge, data) {

    override fun convert(helper: BaseViewHolder?, item: ExchangeBean?) {
        helper?.setText(R.id.tv_money, "￥${item?.money}")
        // Both branches set the same icon and touch the same views, so only the background and
        // text colours differ. This means a reused holder never keeps styling from the item it
        // showed before.
        if (item?.checked == true) {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_8f68dd_6b7ddb)
            helper?.setImageResource(R.id.iv_icon, R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_money, mContext.resources.getColor(R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_trans_main)
            helper?.setImageResource(R.id.iv_icon, R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.color_text))
            helper?.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.color_99))
            helper?.setTextColor(R.id.tv_money, mContext.resources.getColor(R.color.color_99))
        }
    }
}
