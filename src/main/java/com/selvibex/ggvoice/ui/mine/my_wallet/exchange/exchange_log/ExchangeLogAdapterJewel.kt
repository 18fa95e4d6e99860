/*
 * Renders each exchange record into the item_recharge_log row with a fixed label, the record's
 * createtime and its jewel field, for the "Jewel" list.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class ExchangeLogAdapterJewel(data:MutableList<ExchangeLogBean>) :BaseQuickAdapter<ExchangeLogBean,BaseViewHolder>(R.layout.item_recharge_log,data){

    override fun convert(helper: BaseViewHolder?, item: ExchangeLogBean?) {
        helper?.setText(R.id.tv,"兑换钻石")
            ?.setText(R.id.tv_time,item?.createtime)
            ?.setText(R.id.tv_money,item?.jewel)
    }
}
