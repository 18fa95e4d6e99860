/*
 * Binds each withdrawal record to a row, reusing the recharge row layout: a joined status line,
 * the creation time and the amount.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.withdraw.withdraw_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class WithdrawLogAdapter(data: MutableList<WithdrawLogBean>)
    :BaseQuickAdapter<WithdrawLogBean,BaseViewHolder>(R.layout.item_recharge_log,data) {
    override fun convert(helper: BaseViewHolder?, item: WithdrawLogBean?) {
        // Kotlin's nullable String plus writes a missing type_text or status_text as the literal
        // "null" in the joined line.
        helper?.setText(R.id.tv, item?.type_text + "提现" + item?.status_text)
                ?.setText(R.id.tv1, item?.createtime)
                ?.setText(R.id.tv2, item?.money)

    }
}
