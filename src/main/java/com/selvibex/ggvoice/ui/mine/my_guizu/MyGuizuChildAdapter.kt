/*
 * Fills each grid cell of the privilege list: the item's image is loaded into iv_head, and its
 * title and desc go into the two text views.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MyGuizuChildAdapter(data: MutableList<GuizuChildBean>) :
    BaseQuickAdapter<GuizuChildBean, BaseViewHolder>(R.layout.item_my_guizu_child, data) {
    /**
     * Every lookup uses safe calls, so a null holder or item sets no text.
     */
    override fun convert(helper: BaseViewHolder?, item: GuizuChildBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_head), item?.image)
        helper?.setText(R.id.tv_title, item?.title)
            ?.setText(R.id.tv_desc, item?.desc)
    }
}
