/*
 * Fills one gift cell inside a ranking row's grid with the gift image, loaded through the
 * head-image loader, and the gift count.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class EggsRankChildAdapter(data: MutableList<EggsRankBean.GiftsDTO>) :
    BaseQuickAdapter<EggsRankBean.GiftsDTO, BaseViewHolder>(R.layout.item_eggs_child_child, data) {

    override fun convert(helper: BaseViewHolder?, item: EggsRankBean.GiftsDTO?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.image)
        // A null item or a null number is shown as 1.
        helper?.setText(R.id.tv_gift_nums, item?.number ?: "1")
    }

}
