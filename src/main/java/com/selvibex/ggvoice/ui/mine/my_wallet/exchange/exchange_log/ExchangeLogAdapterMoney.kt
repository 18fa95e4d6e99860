/*
 * Renders each record into item_recharge_log from its detail, createtime and value, putting an
 * empty string where a field is null, for the "Money" list.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class ExchangeLogAdapterMoney(data:MutableList<ExchangeLogBean>) :BaseQuickAdapter<ExchangeLogBean,BaseViewHolder>(R.layout.item_recharge_log,data){

    override fun convert(helper: BaseViewHolder?, item: ExchangeLogBean?) {
        helper?.setText(R.id.tv,item?.detail?:"")
            ?.setText(R.id.tv_time,item?.createtime?:"")
            ?.setText(R.id.tv_money,item?.value?:"")
    }
}
