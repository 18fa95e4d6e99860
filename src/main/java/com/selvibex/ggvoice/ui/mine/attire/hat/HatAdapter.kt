/*
 * Binds each HatBean to an item_hat cell, showing its image, price, day limit with a 天 suffix and
 * title. The checked item is marked by swapping a highlight drawable on the cl container.
 * Selection lives only in each bean's isChecked flag, so whoever changes it must request a redraw
 * for the highlight to move.
 */
package com.selvibex.ggvoice.ui.mine.attire.hat

import android.os.Build
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class HatAdapter (data: MutableList<HatBean>) : BaseQuickAdapter<HatBean, BaseViewHolder>(R.layout.item_hat, data) {
    override fun convert(helper: BaseViewHolder?, item: HatBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.ivPic), item?.file_image)
        helper?.setText(R.id.tvPrice, item?.price.toString())
                ?.setText(R.id.tvDays, "${item?.limit_day}天")
                ?.setText(R.id.tvTitle, item?.title)
                ?.addOnClickListener(R.id.ivClose)
        // The close icon is hidden in every cell of this list.
        helper?.setGone(R.id.ivClose, false)
        val cl = helper?.getView<ConstraintLayout>(R.id.cl)
        if (item?.isChecked == true) {
            // View.foreground exists only from API 23, so older devices put the highlight in the
            // background instead, replacing whatever background it had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
            }
        } else {
            // Every bind resets the drawable, because recycled cells would otherwise keep the
            // previous item's highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
            }
        }
    }
}
