/*
 * Grid adapter binding each SeatEmojiBean row to item_seat_emoji, loading gif_image into the
 * iv_emoji image and showing name in tvEmoji; a null holder or item is passed through as null.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_seat_emoji

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class SeatEmojiAdapter(data: MutableList<SeatEmojiBean>):BaseQuickAdapter<SeatEmojiBean,BaseViewHolder>(R.layout.item_seat_emoji,data){

    override fun convert(helper: BaseViewHolder?, item: SeatEmojiBean?) {
        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv_emoji),item?.gif_image)
        helper?.setText(R.id.tvEmoji,item?.name)
    }
}
