/*
 * Binds each string item to the iv_image view of item_active_child_image through ImageLoader.
 * Nothing else in the row is set.
 */
package com.selvibex.ggvoice.ui.home.active

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class ActiveChildImageAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_active_child_image, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_image), item)
    }
}
