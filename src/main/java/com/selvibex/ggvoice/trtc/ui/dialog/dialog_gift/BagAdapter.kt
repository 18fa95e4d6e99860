/*
 * Binds one BagBean to an item_bag grid cell: it loads the image, shows name×number and the value,
 * and sets the selected or plain background from isChecked.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 背包礼物适配器
 */
class BagAdapter(data: MutableList<BagBean>) : BaseQuickAdapter<BagBean, BaseViewHolder>(R.layout.item_bag,data) {
    override fun convert(helper: BaseViewHolder?, item: BagBean?) {
        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.img),item?.image)
        helper?.setText(R.id.tv_name,"${item?.name}×${item?.number}")
            ?.setText(R.id.tv_price, item?.value)
        // A null item counts as unchecked, so its cell gets the plain background.
        if(item !=null && item.isChecked){
            helper?.setBackgroundRes(R.id.cl,R.drawable.bg_r5_gift_select)
        }else{
            helper?.setBackgroundRes(R.id.cl,R.drawable.bg_r5_44000000)
        }
    }
}
