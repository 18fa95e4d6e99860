/*
 * Binds each prize-pool bean into an item_eggs_award grid cell, loading its image into a view
 * found by numeric id and showing price and gift_name.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class BaoXiangJiangChiAdapter(data:MutableList<BaoXiangJiangChiApi.Bean>) :BaseQuickAdapter<BaoXiangJiangChiApi.Bean,BaseViewHolder>(R.layout.item_eggs_award,data){
    override fun convert(helper: BaseViewHolder?, item: BaoXiangJiangChiApi.Bean?) {
        ImageLoader.loadImage(mContext, helper?.getView(2131363372), item?.image)
        // price goes through toString, so a missing item or price shows the text null.
        helper?.setText(R.id.tv_coin,item?.price.toString())?.setText(R.id.tv_name,item?.gift_name)
    }
}
