/*
 * Binds each HotTopicApi.Bean to the item_hot_hot_toptic layout by loading its image, setting its
 * name and count text, and registering child views as click targets for the adapter's child-click
 * listener.
 */
package com.galnera.application.ui.index1.hot

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnera.application.ui.index1.api.HotTopicApi
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class HotHotTopicAdapter(data: MutableList<HotTopicApi.Bean>,var screenWidth:Int) :
    BaseQuickAdapter<HotTopicApi.Bean, BaseViewHolder>(R.layout.item_hot_hot_toptic,data) {
    override fun convert(helper: BaseViewHolder, item: HotTopicApi.Bean) {
        // A screenWidth of zero or less keeps the layout's own width. A positive value forces the
        // container to that width, so 540 gives a 540-pixel item whose height wraps its content.
        if (screenWidth>0){
            val container = helper.getView<LinearLayout>(R.id.container)
            val layoutParams = container.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = layoutParams
        }
        ImageLoader.loadImage(mContext,helper.getView<ImageView>(R.id.iv_icon),item.image)
        // The quantity text is t_number followed by 条动态, so "12" shows as 12条动态.
        helper.setText(R.id.tv_name,item.name)
            .setText(R.id.tv_quantity,item.t_number+"条动态")
            .addOnClickListener(R.id.iv_menu)
            .addOnClickListener(R.id.iv_dianzan)
            .addOnClickListener(R.id.ll_dianzan)
            .addOnClickListener(R.id.layoutEmpty)
    }
}
