/*
 * Binds each EmojiBean to an item_emoji cell. It loads gif_image into the image view through
 * ImageLoader and puts the same value into the tv_name text.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 表情列表
 */
class EmojiAdapter(data: List<EmojiBean>) : BaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_emoji,data) {
    /**
     * The parameters are nullable, so a null item passes null both to the loader and to the text.
     */
    override fun convert(helper: BaseViewHolder?, item: EmojiBean?) {
        ImageLoader.loadImage(mContext,helper?.getView(R.id.img),item?.gif_image)
        helper?.setText(R.id.tv_name,item?.gif_image)
    }
}
