/*
 * Fills each item_gift_log row with the gift image, the remark text and the formatted creation
 * time.
 */
package com.galnera.application.ui.index4.giftlog

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GiftLogAdapter(data: List<GiftLogApi.Bean>)
    : BaseQuickAdapter<GiftLogApi.Bean, BaseViewHolder>(R.layout.item_gift_log, data) {

    override fun convert(helper: BaseViewHolder, item: GiftLogApi.Bean) {

        ImageLoader.loadImage(mContext, helper.getView(R.id.iv), item.gift_image)
        helper.setText(R.id.tv, item.remark)
        // createtime is in seconds and is scaled to milliseconds, for example 1700 becomes
        // 1700000. A null time becomes 0.
        helper.setText(R.id.tv0, TimeUtils.millis2String((item.createtime ?: 0)*1000))

    }
}
