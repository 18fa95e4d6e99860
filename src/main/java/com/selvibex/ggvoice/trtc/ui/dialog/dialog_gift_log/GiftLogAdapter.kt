/*
 * Binds each gift log entry to a row in the gift log dialog's list, showing the gift image, name,
 * amount and a sentence saying who received how many.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift_log

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 礼物流水列表适配器
 */
class GiftLogAdapter(data: MutableList<GiftLogApi.Bean>) : BaseQuickAdapter<GiftLogApi.Bean, BaseViewHolder>(R.layout.item_room_dialog_gift_log, data) {

    override fun convert(helper: BaseViewHolder?, item: GiftLogApi.Bean?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_gift), item?.gift_gif_image)
        // Kotlin templates print null fields as "null", and a number of 3 ends the sentence with
        // "x3".
        helper?.setText(R.id.tv_name, item?.gift_name)?.setText(R.id.tv_money, item?.guildermoney)?.setText(R.id.tv_content, "赠送给${item?.get_nickname}，${item?.gift_name}x${item?.number}")
    }
}
