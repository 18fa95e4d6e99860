/*
 * Binds voice-room seat entries to gift-target rows. Each row shows the occupant's avatar and a
 * seat label, and the label is highlighted or plain depending on the entry's checked flag.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.util.ImageLoader

class GiftSeatAdapter constructor(data: MutableList<VoiceRoomSeatEntity>) : BaseQuickAdapter<VoiceRoomSeatEntity, BaseViewHolder>(R.layout.item_gift_seat, data) {
    override fun convert(helper: BaseViewHolder?, item: VoiceRoomSeatEntity?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.userAvatar)
        // Index 0 is labelled as the host seat. Any other index n shows as n followed by the mic
        // suffix; for example, index 3 gives 3麦.
        if (item?.index == 0) helper?.setText(R.id.tv, "主持") else helper?.setText(R.id.tv, "${item?.index}麦")
        if (item?.checked == true) helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r99_f1832a)?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.white))
        else helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r99_ffffff)?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.color_text2))
    }
}
