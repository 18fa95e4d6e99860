/*
 * Binds each recharge record to one item_recharge_log row, putting detail, creation time and value
 * into its three text views.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class RechargeLogAdapter(data: MutableList<RechargeLogBean>)
    :BaseQuickAdapter<RechargeLogBean,BaseViewHolder>(R.layout.item_recharge_log,data) {
    override fun convert(helper: BaseViewHolder?, item: RechargeLogBean?) {
        // Both helper and item are nullable, so the whole chain is skipped when helper is null.
        helper?.setText(R.id.tv, item?.detail)
                ?.setText(R.id.tv1, item?.createtime)
                ?.setText(R.id.tv2, item?.value)

    }
}
