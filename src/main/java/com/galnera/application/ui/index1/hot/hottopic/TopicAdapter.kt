/*
 * Binds each HotTopicApi.Bean to an item_hot_toptic row by loading its image and filling in the
 * name, description and post count.
 */
package com.galnera.application.ui.index1.hot.hottopic

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnera.application.ui.index1.api.HotTopicApi
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class TopicAdapter(data: MutableList<HotTopicApi.Bean>) :
    BaseQuickAdapter<HotTopicApi.Bean, BaseViewHolder>(R.layout.item_hot_toptic, data) {
    override fun convert(holder: BaseViewHolder, item: HotTopicApi.Bean) {
        ImageLoader.loadImage(mContext,holder.getView<ImageView>(R.id.iv),item.image)
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_desc, "${item.info}")
            .setText(R.id.tv_t_num, "${item.t_number}"+" 条动态")
    }
}
