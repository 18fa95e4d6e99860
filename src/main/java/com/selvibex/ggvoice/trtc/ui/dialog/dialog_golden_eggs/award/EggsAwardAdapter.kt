/*
 * Binds each EggsAwardBean to an item_eggs_award cell. The image URL is loaded into iv_gift
 * through ImageLoader, price goes to tv_num as text, and gift_name goes to tv_name.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.award

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class EggsAwardAdapter(data: MutableList<EggsAwardBean>) :
    BaseQuickAdapter<EggsAwardBean, BaseViewHolder>(R.layout.item_eggs_award, data) {
    override fun convert(helper: BaseViewHolder?, item: EggsAwardBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_gift), item?.image)
        helper?.setText(R.id.tv_num, item?.price.toString())?.setText(R.id.tv_name, item?.gift_name)
    }
}
