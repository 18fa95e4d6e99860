/*
 * Binds each child reply of a comment into an item_ping_lun row, filling avatar, name, time, text,
 * like count, like icon and gender icon, and exposes the like area as a child-click target for the
 * owning screen.
 */
package com.galnera.application.ui.index1.dynamic.pinglun.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PingLunAdapter2(data: List<PingLunDetailApi.Bean.ChildBean>) : BaseQuickAdapter<PingLunDetailApi.Bean.ChildBean, BaseViewHolder>(R.layout.item_ping_lun, data) {
    override fun convert(helper: BaseViewHolder, item: PingLunDetailApi.Bean.ChildBean) {
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.riv), item.avatar)
        helper.setText(R.id.tv_nickname, item.nickname)
                .setText(R.id.tv_pub_time, item.createtime_text)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_like, (item.goodnum ?: 0).toString())
                .addOnClickListener(R.id.ll_like)

        // setGone with false hides the reply count and divider in every row.
        helper.setGone(R.id.tv_replies,false)
        helper.setGone(R.id.line1,false)

        if (item.is_good == 1) {
            helper.setImageResource(R.id.iv_like, R.mipmap.dong_zan1)
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.dong_zan0)
        }
        helper.setImageResource(R.id.iv_gender, if (item.gender == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)

    }
}
