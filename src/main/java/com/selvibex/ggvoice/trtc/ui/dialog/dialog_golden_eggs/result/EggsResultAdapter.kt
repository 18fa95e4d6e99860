/*
 * Binds each result entry to one grid cell, loading its image and showing its price and gift name.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class EggsResultAdapter(data: List<EggsResultBean>) : BaseQuickAdapter<EggsResultBean, BaseViewHolder>(R.layout.item_eggs_result,data)  {
    override fun convert(helper: BaseViewHolder?, item: EggsResultBean?) {
         ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv), item?.image)

        // A null item or null price shows the text "null", because toString is called on the
        // nullable value.
        helper?.setText(R.id.tv_eggs_price, item?.price.toString())
       helper?.setText(R.id.tv_gift_name, item?.gift_name)
    }
}
