/*
 * Binds each GiftWallBean to an item_gift_wall row: the image goes through ImageLoader into
 * iv_icon, the name into tv_name and the count into tv_num.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GiftWallAdapter(data: MutableList<GiftWallBean>) : BaseQuickAdapter<GiftWallBean, BaseViewHolder>(R.layout.item_gift_wall, data) {
    override fun convert(helper: BaseViewHolder?, item: GiftWallBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_icon), item?.image)

        // The count text is built by concatenation, so number 3 shows as x3 and a null item shows
        // xnull.
        helper?.setText(R.id.tv_name, item?.name)
                ?.setText(R.id.tv_num, "x" + item?.number)
    }
}
