/*
 * Grid adapter for gift cells: it binds each GiftBean's image, name and price, and gives the
 * checked item the selected background, so a selection change shows only after the owner updates
 * isChecked and calls notifyDataSetChanged.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GiftAdapter(data: List<GiftBean?>) :
    BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.item_gift, data) {
    override fun convert(helper: BaseViewHolder?, item: GiftBean?) {
        //设置礼物图片
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv),item?.getImage())

        //设置名称和价格
        helper?.setText(R.id.tv_name, item?.getName())?.setText(R.id.tv_price, item?.getPrice())

        // Null items and unchecked items both get the plain background.
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_gift_select)
        } else helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_44000000)
        helper?.getView<TextView>(R.id.tv_name)?.setTextIsSelectable(true)//获取焦点

    }
}
