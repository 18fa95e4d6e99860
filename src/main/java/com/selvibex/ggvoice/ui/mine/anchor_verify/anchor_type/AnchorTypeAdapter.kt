/*
 * Binds each type row: the name goes into the title, and the radio icon is filled when
 * isIs_checked is set; a null item is shown unchecked.
 */
package com.selvibex.ggvoice.ui.mine.anchor_verify.anchor_type

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.anchor_verify.AnchorTypeBean

/**
 * 主播类型
 */
class AnchorTypeAdapter(data: MutableList<AnchorTypeBean>) : BaseQuickAdapter<AnchorTypeBean, BaseViewHolder>(R.layout.item_anchor_type, data) {
    override fun convert(helper: BaseViewHolder?, item: AnchorTypeBean?) {
        helper?.setText(R.id.tv_title, item?.name)
        if (item != null && item.isIs_checked) helper?.setImageResource(R.id.iv_img, R.mipmap.radio_s)
        else helper?.setImageResource(R.id.iv_img, R.mipmap.radio_n)
    }
}
