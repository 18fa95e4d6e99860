/*
 * Binds each NotifyBean into an item_notify row by copying its creation time, title and content
 * into three text views; the activity fills and changes the backing list.
 */
package com.selvibex.ggvoice.ui.message.notify

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.message.NotifyBean

class NotifyAdapter(data:MutableList<NotifyBean>) : BaseQuickAdapter<NotifyBean, BaseViewHolder>(
    R.layout.item_notify, data) {
    override fun convert(helper: BaseViewHolder?, item: NotifyBean?) {
        helper?.setText(R.id.tv_date,item?.createtime)
            ?.setText(R.id.tv_title,item?.title)
            ?.setText(R.id.tv_content,item?.content)

    }
}
