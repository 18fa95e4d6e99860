/*
 * Binds report types to rows and marks the chosen one: a checked item gets the _y background with
 * white text, and the others get the _n background with grey text.
 */
package com.selvibex.ggvoice.ui.home.report_new

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

/**
 * PS: 举报类型的adpater
 */

class ReportAdapter(data: MutableList<ReportBean>):BaseQuickAdapter<ReportBean,BaseViewHolder>(R.layout.item_report,data) {
    override fun convert(helper: BaseViewHolder?, item: ReportBean?) {
        helper?.setText(R.id.tv_title,item?.title)
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // state of the previous item. A null item counts as unchecked.
        if(item?.isChecked == true){
            helper?.setBackgroundRes(R.id.ll_bg,R.drawable.bg_r10_withdrawal_y)
            helper?.setTextColor(R.id.tv_title,Color.parseColor("#ffffff"))
        }else{
            helper?.setBackgroundRes(R.id.ll_bg,R.drawable.bg_r10_withdrawal_n)
            helper?.setTextColor(R.id.tv_title,Color.parseColor("#999999"))
        }
    }

}
