package com.selvibex.ggvoice.ui.home.active

import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class ActiveChildVideoAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_active_child_video, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_image), item)
        // The thumbnail is always loaded. The play icon is shown only for items that ImageUtils
        // does not recognise as an image.
        if (ImageUtils.isImage(item).not()) {
            helper?.setGone(R.id.iv_video_play, true)
        } else {
            helper?.setGone(R.id.iv_video_play, false)
        }
    }
}
