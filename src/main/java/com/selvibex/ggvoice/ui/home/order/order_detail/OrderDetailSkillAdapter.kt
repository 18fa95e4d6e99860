/*
 * Binds each order skill tag to one text view, showing its name and switching text colour and
 * background by whether the item is checked.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

/**
 * Item 标签
 */

class OrderDetailSkillAdapter(data: MutableList<OrderDetailBean.SkillsBean>)
    : BaseQuickAdapter<OrderDetailBean.SkillsBean, BaseViewHolder>(R.layout.item_order_detail_skill, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderDetailBean.SkillsBean?) {

        helper?.setText(R.id.tv,item?.skill_name)

        // A null item takes the unchecked style, and both branches set colour and background, so a
        // recycled view never keeps the previous tag's look.
        if(item!=null&&item.isChecked){
            helper?.setTextColor(R.id.tv,mContext.resources.getColor(R.color.white))
            helper?.setBackgroundRes(R.id.tv,R.drawable.bg_r99_main_stroke)
        }else{
            helper?.setTextColor(R.id.tv,mContext.resources.getColor(R.color.color_text))
            helper?.setBackgroundRes(R.id.tv,R.drawable.bg_r99_eeeeee)
        }
    }


}
