/*
 * Binds each DriveBean into an item_drive grid cell with its image, price, day limit and title. A
 * checked item gets a highlight drawable. The preview icon shows only for items of type 1, and
 * taps on it are passed on as child clicks.
 */
package com.selvibex.ggvoice.ui.mine.attire.drive

import android.os.Build
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 座驾适配器
 */
class DriveAdapter(data: MutableList<DriveBean>) : BaseQuickAdapter<DriveBean, BaseViewHolder>(R.layout.item_drive, data) {
    override fun convert(helper: BaseViewHolder?, item: DriveBean?) {
        //头部图片
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_image), item?.file_image)

        //设置信息
        helper?.setText(R.id.tv_price, item?.price.toString())
                ?.setText(R.id.tv_time, "${item?.limit_day}天")
                ?.setText(R.id.tv_name, item?.title)
                ?.addOnClickListener(R.id.iv_gif_bg)

        //选择样式
        val layout = helper?.getView<ConstraintLayout>(R.id.cl)
        if (item?.isChecked == true) {
            // From API 23 the highlight is laid over the cell as a foreground, since
            // View.setForeground exists only from that level; older devices get the same drawable
            // as the cell background instead.
            if (Build.VERSION.SDK_INT >= 23) {
                layout?.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
            }
        } else {
            // Both branches set a drawable because holders are recycled; otherwise a reused cell
            // would keep a previous item's highlight.
            if (Build.VERSION.SDK_INT >= 23) {
                layout?.foreground = ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
            }
        }

        //播放效果显示
        if (item?.type == 1) {
            // Visibility is set either way for the same recycling reason.
            helper?.setVisible(R.id.iv_gif_bg, true)
        } else {
            helper?.setVisible(R.id.iv_gif_bg, false)
        }

    }
}
