/*
 * Binds each DetailedRightBean to one item_benifit_detailed_r row, setting subject, creation time,
 * amount and notes on four TextViews through chained setText calls.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class DetailedRightAdapter(data: MutableList<DetailedRightBean>) : BaseQuickAdapter<DetailedRightBean, BaseViewHolder>(
    R.layout.item_benifit_detailed_r,
    data
){
    override fun convert(helper: BaseViewHolder?, item: DetailedRightBean?) {
        helper?.setText(R.id.tv,item?.subject)
            ?.setText(R.id.tv_time,item?.createtime)
            ?.setText(R.id.tv_count,"${item?.mode}${item?.value}")
            ?.setText(R.id.tv_intro,item?.subject_notes)
    }
}
