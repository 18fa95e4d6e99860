/*
 * Binds each PingLunListApi.Bean into an item_ping_lun row with avatar, name, time, content, count
 * and reply preview. Three child views are registered so that their clicks reach the host's item
 * child click listener.
 */
package com.galnera.application.ui.index1.dynamic.pinglun

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PingLunAdapter(data: List<PingLunListApi.Bean>) : BaseQuickAdapter<PingLunListApi.Bean, BaseViewHolder>(R.layout.item_ping_lun, data) {
    override fun convert(holder: BaseViewHolder, item: PingLunListApi.Bean) {
        ImageLoader.loadHead(mContext, holder.getView<ImageView>(R.id.iv_head), item.avatar)
        holder
                .setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_ping_lun_time, item.createtime_text)
                .setText(com.selvibex.base_library.R.id.tv_content, item.content)
                .setText(R.id.tv_dian_zan_num, (item.goodnum ?: 0).toString())
                .setText(R.id.tv_hui_fu_lzl, item.childremark ?: "")
                .addOnClickListener(R.id.tv_hui_fu)
                .addOnClickListener(R.id.ll_dian_zan)
                .addOnClickListener(R.id.ll_lzl_item)
        // the reply preview is hidden when the reply text is null or empty
        holder.setGone(R.id.ll_lzl_item, !item.childremark.isNullOrEmpty())
        // Only an is_good of 1 picks dong_zan1; 0, null or any other value picks dong_zan0.
        if (item.is_good == 1) {
            holder.setImageResource(R.id.iv_dian_zan, R.mipmap.dong_zan1)
        } else {
            holder.setImageResource(R.id.iv_dian_zan, R.mipmap.dong_zan0)
        }
        // A gender of 1 picks dong_sex1, and every other value, null included, picks dong_sex2.
        holder.setImageResource(R.id.iv_gender, if (item.gender == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)
    }
}
