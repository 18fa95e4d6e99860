/*
 * Binds each BubbleBean into an item_bubble row with its icon, price per days, title and a
 * highlight when checked. The control button is shown only for type 1 items, and its clicks go to
 * the adapter's child click listener.
 */
package com.selvibex.ggvoice.ui.mine.attire.bubble

import android.os.Build
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class BubbleAdapter(data: MutableList<BubbleBean>) : BaseQuickAdapter<BubbleBean, BaseViewHolder>(R.layout.item_bubble, data) {
    override fun convert(helper: BaseViewHolder?, item: BubbleBean?) {
        ImageLoader.loadImageNoDefault(mContext, helper?.getView<ImageView>(R.id.iv_icon), item?.file_image)
        // Price and days are joined with a slash and the day character, so price 30 with limit_day
        // 7 shows as 30/7 followed by that character.
        helper?.setText(R.id.tv_money, "${item?.price}/${item?.limit_day}天")
        helper?.setText(R.id.tv_name, item?.title)?.addOnClickListener(R.id.btn_control)
        val cl = helper?.getView<ConstraintLayout>(R.id.cl)
        // Both branches set a drawable because rows are recycled and would otherwise keep the
        // previous item's highlight.
        if (item?.isChecked == true) {
            // Plain views support foreground only from API 23, so older devices get the highlight
            // as the background instead.
            if (Build.VERSION.SDK_INT >= 23) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
            }
        }
        if (item?.type==1){
            helper?.setVisible(R.id.btn_control,true)
        }else{
            helper?.setVisible(R.id.btn_control,false)
        }
    }
}
