/*
 * Binds each pending join request to a row of item_gonghui_notify showing avatar, time, nickname
 * and family name. It registers tv_yes and tv_no as child click targets, so the activity's item
 * child listener receives those taps.
 */
package com.selvibex.ggvoice.ui.message.gonghui_notify

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GonghuiNotifyAdapter(data: MutableList<GonghuiNotifyBean.JoinListDTO>) :
    BaseQuickAdapter<GonghuiNotifyBean.JoinListDTO, BaseViewHolder>(
        R.layout.item_gonghui_notify,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: GonghuiNotifyBean.JoinListDTO?) {
        // setGone with false keeps the line view visible.
        helper?.setGone(R.id.line, false)
        val img = helper?.getView<ImageView>(R.id.iv)
        ImageLoader.loadHead(mContext, img, item?.user_avatar)
        helper?.setText(R.id.tv_time, item?.createtime)?.setText(R.id.tv_join_nickname, item?.user_nickname)
            ?.setText(R.id.tv_desc, "申请加入[${item?.guild_name}]")?.addOnClickListener(R.id.tv_no)
            ?.addOnClickListener(R.id.tv_yes)
    }
}
