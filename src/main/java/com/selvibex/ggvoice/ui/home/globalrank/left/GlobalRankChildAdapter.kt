/*
 * Binds each ranking entry to an item_global_rank row, showing its avatar, nickname, total_price
 * and a rank number. The rank number is derived from the row's adapter position rather than from
 * the item itself.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GlobalRankChildAdapter(data: MutableList<GlobalRankBean.DataBean>, var type: Int) :
    BaseQuickAdapter<GlobalRankBean.DataBean, BaseViewHolder>(R.layout.item_global_rank, data) {

    /**
     * Both arguments are nullable, so every call goes through ?. and a null item leaves the fields
     * filled with null values. Row rank is adapterPosition + 4, so position 0 shows "4" and
     * position 5 shows "9".
     */
    override fun convert(helper: BaseViewHolder?, item: GlobalRankBean.DataBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.riv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)
            ?.setText(R.id.tv_mei_li_num, item?.total_price)
        // the top three are shown separately, so list rows start at rank 4
        helper?.setText(R.id.tv_rank, helper.adapterPosition.plus(4).toString())

        val view1 = helper?.getView<TextView>(R.id.tv_mei_li)
        val view = helper?.getView<ImageView>(R.id.iv_title)
    }
}
