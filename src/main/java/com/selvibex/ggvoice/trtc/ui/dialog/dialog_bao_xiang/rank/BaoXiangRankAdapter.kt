/*
 * Fills each rank row with the avatar, the nickname in tv_num and a formatted createtime.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.rank

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class BaoXiangRankAdapter(data:MutableList<BaoXiangRankBean>) :BaseQuickAdapter<BaoXiangRankBean,BaseViewHolder>(R.layout.item_bao_xiang_rank,data){
    override fun convert(helper: BaseViewHolder?, item: BaoXiangRankBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_avatar), item?.image)
        // createtime is scaled from seconds to milliseconds, e.g. 90 becomes 90000; null falls
        // back to 0, and a null nickname prints as null.
        helper?.setText(R.id.tv_num,item?.nickname.toString())
            ?.setText(R.id.tv_time,
                TimeUtils.millis2String((item?.createtime ?: 0L)*1000))

    }
}
