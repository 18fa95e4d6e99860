/*
 * Binds each HuDongList1Api.Bean to an item_hu_dong_list row. The type fixed at construction picks
 * the same action text for every row: "commented" for 1, "liked" otherwise.
 */
package com.selvibex.ggvoice.ui.message.hudong

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class HuDongListAdapter(data: List<HuDongList1Api.Bean>, val type : Int) :
    BaseQuickAdapter<HuDongList1Api.Bean, BaseViewHolder>(R.layout.item_hu_dong_list,data) {

    /**
     * A null createtime_text shows as an empty string. Gender 1 shows dong_sex1, and any other
     * value, 0 included, shows dong_sex2.
     */
    override fun convert(holder: BaseViewHolder, item: HuDongList1Api.Bean) {
        ImageLoader.loadHead(mContext,holder.getView<ImageView>(R.id.iv_headimage),item.avatar)
        holder.setText(R.id.tv_nickname,item.nickname).setText(R.id.tv_content,if (type==1)"评论了你的帖子" else "赞了你的帖子")
            .setText(R.id.tv_time,item.createtime_text?:"")
            .setImageResource(R.id.iv_sex,
                if (item.gender == 1)
                    R.mipmap.dong_sex1 else R.mipmap.dong_sex2
            )
    }
}
