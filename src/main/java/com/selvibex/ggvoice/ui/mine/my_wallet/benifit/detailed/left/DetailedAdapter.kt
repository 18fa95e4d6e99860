/*
 * Binds each DetailedRightBean record to one item_benifit_detailed_l row, filling four text views
 * with its type text, creation time, combined mode and value, and detail.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.left

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right.DetailedRightBean

class DetailedAdapter(data: MutableList<DetailedRightBean>) : BaseQuickAdapter<DetailedRightBean, BaseViewHolder>(R.layout.item_benifit_detailed_l, data) {

    override fun convert(helper: BaseViewHolder?, item: DetailedRightBean?) {
        helper?.setText(R.id.tv, item?.type_text)
        helper?.setText(R.id.tv5, item?.createtime)
        // mode and value are joined into one text, so the amount shows as a single label.
        helper?.setText(R.id.tv2, item?.mode + item?.value)
        helper?.setText(R.id.tv4, item?.detail)
    }
}
