/*
 * Renders GiftRightBean rows with their name and content, and gives the checked row a background
 * whose rounded corners depend on its position in the list.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class GiftRightAdapter constructor(data: List<GiftRightBean>) : BaseQuickAdapter<GiftRightBean, BaseViewHolder>(R.layout.item_gift_right, data) {
    override fun convert(helper: BaseViewHolder?, item: GiftRightBean?) {
        helper?.setText(R.id.tv_name, item?.name)
                ?.setText(R.id.tv_content, item?.content)
        if (item?.isChecked == true) helper?.adapterPosition.let {
            // The first row rounds its top corners and the last row rounds its bottom corners.
            // With 4 items, position 3 gets the bottom-rounded shape. A single item matches the 0
            // branch first.
            when (it) {
                0 -> helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949_tr_tl)
                data.size - 1 -> helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949_br_bl)
                else -> helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949)
            }
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, 0x00000000)
        }
    }
}
