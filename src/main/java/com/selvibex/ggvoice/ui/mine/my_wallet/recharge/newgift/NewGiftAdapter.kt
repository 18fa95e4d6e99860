/*
 * Fills each grid cell with one gift from a bag, showing its image, name and count, from the list
 * the fragment supplies.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class NewGiftAdapter(data: MutableList<NewGiftBean.BagInfoDTO.GiftsDTO>) :
    BaseQuickAdapter<NewGiftBean.BagInfoDTO.GiftsDTO, BaseViewHolder>(
        R.layout.item_dialog_new_gift, data) {

    override fun convert(helper: BaseViewHolder?, item: NewGiftBean.BagInfoDTO.GiftsDTO?) {
        // Safe calls let a null holder or item pass without a crash.
        ImageLoader.loadHead(mContext,helper?.getView(R.id.iv_gift),item?.gift_image)
        helper?.setText(R.id.tv_name,item?.gift_name)
                ?.setText(R.id.tv_num,"${item?.number}个")
    }


}
