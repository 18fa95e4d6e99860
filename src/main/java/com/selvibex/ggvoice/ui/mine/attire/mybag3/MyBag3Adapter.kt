/*
 * Binds each MyBagBean to an item_my_bag3 row: its image, date and name, a border that reflects
 * isChecked, and a use button whose look and label depend on is_using. Taps on btn_setting and
 * tv_is_using go through BaseQuickAdapter's child-click listener, so the screen that owns the
 * adapter handles them.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MyBag3Adapter(data: MutableList<MyBagBean>) :
    BaseQuickAdapter<MyBagBean, BaseViewHolder>(R.layout.item_my_bag3, data) {
    override fun convert(helper: BaseViewHolder?, item: MyBagBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.file_image)
        helper?.setText(R.id.tv_date, item?.dtime.toString())
            ?.setText(R.id.tv_name, item?.title)
            ?.addOnClickListener(R.id.btn_setting)
            ?.addOnClickListener(R.id.tv_is_using)
        var ll_bg = helper?.getView<LinearLayout>(R.id.ll_bg)
        // Both background states are set on every bind, because recycled rows keep the previous
        // item's background otherwise.
        if (item != null && item.isChecked) {
            ll_bg?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r10_withdrawal_y)
        } else {
            ll_bg?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_r10_555879_stroke_de)
        }
        // Only is_using == 1 counts as in use and gets a white pill with primary-colour text. Any
        // other value, or a null item, gets the main pill with white text.
        if (item != null && item.is_using==1) {
            helper?.setBackgroundRes(R.id.tv_is_using, R.drawable.bg_r99_ffffff)
                ?.setText(R.id.tv_is_using,"取下")
                ?.setTextColor(R.id.tv_is_using,ContextCompat.getColor(mContext,R.color.colorPrimary))
        }else{
            helper?.setBackgroundRes(R.id.tv_is_using, R.drawable.bg_r99_main)
                ?.setText(R.id.tv_is_using,"设置")
                ?.setTextColor(R.id.tv_is_using,ContextCompat.getColor(mContext,R.color.white))
        }
    }
}
