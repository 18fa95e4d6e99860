/*
 * Binds each LikeListApi.Bean into an item_like row with avatar and nickname, and picks the time
 * line's text from the type given at construction.
 */
package com.galnera.application.ui.index1.dynamic.like

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class LikeAdapter(data: List<LikeListApi.Bean>, var type: Int) : BaseQuickAdapter<LikeListApi.Bean, BaseViewHolder>(R.layout.item_like, data) {
    override fun convert(holder: BaseViewHolder, item: LikeListApi.Bean) {
        ImageLoader.loadHead(mContext, holder.getView<ImageView>(R.id.iv_head), item.avatar)
        holder
                .setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_time, item.createtime)
        // Type 1 shows createtime; any other type replaces that text with a label built around
        // item.count, so a count of 3 puts 3 between the two fixed strings.
        if (type == 1) {
            holder.setText(R.id.tv_time, item.createtime)
        } else {
            holder.setText(R.id.tv_time, "送出" + item.count + "个礼物")
        }
    }
}
