/*
 * Binds each DataBean to an item_global_rank_right row showing the avatar, nickname, total price
 * and a rank number.
 */
package com.selvibex.ggvoice.ui.home.globalrank.right

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GlobalRankChildRightAdapter(data: MutableList<GlobalRankRightBean.DataBean>) :
    BaseQuickAdapter<GlobalRankRightBean.DataBean, BaseViewHolder>(
        R.layout.item_global_rank_right, data
    ) {


    override fun convert(helper: BaseViewHolder?, item: GlobalRankRightBean.DataBean?) {
        // The same avatar is loaded into both riv_fb and riv_child.
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.riv_fb), item?.avatar)
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.riv_child), item?.avatar)
        // The rank is adapterPosition plus 4, so the row at position 0 shows 4. A null helper
        // skips the whole setText chain.
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_money, item?.total_price)
            ?.setText(R.id.tv_rank, (helper.adapterPosition + 4).toString())
    }

}
