/*
 * Binds each URL of a post's image grid to one ImageView through ImageLoader; DynamicAdapter
 * creates one per row and supplies the list.
 */
package com.galnera.application.ui.index1.dynamic

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class DynamicChildImagesAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_images, data) {
    override fun convert(holder: BaseViewHolder, item: String) {

        val iv = holder.getView<ImageView>(R.id.iv_image)
        ImageLoader.loadImage(mContext,iv,item)

    }
}
