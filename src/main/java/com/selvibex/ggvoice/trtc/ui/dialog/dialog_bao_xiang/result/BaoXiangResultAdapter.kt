/*
 * Binds each result entry into an item_eggs_result grid cell: loads its image into iv_gift, then
 * shows its price, its gift name and its count prefixed with x, such as x3.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class BaoXiangResultAdapter(data: List<BaoXiangResultBean.ListBean>) : BaseQuickAdapter<BaoXiangResultBean.ListBean, BaseViewHolder>(R.layout.item_eggs_result, data) {
    override fun convert(helper: BaseViewHolder?, item: BaoXiangResultBean.ListBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_gift) , item?.image)
        // String templates turn a null item, price or number into the text null, so a missing
        // count reads xnull.
        helper?.setText(R.id.tv_gift_gold  , "${item?.price}")
                ?.setText(R.id.tv_gift_name  , item?.gift_name)
                ?.setText(R.id.tv_gift_count , "x${item?.number}")
    }
}
