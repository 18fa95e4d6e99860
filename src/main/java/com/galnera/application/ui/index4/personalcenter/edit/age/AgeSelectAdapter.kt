/*
 * Binds each ReportBean to a grid row that shows its title, styled by isChecked: the main
 * highlight background with white text when checked, and a dark background with grey text
 * otherwise.
 */
package com.galnera.application.ui.index4.personalcenter.edit.age

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportBean

class AgeSelectAdapter(data: List<ReportBean>) :
    BaseQuickAdapter<ReportBean, BaseViewHolder>(R.layout.item_age_select, data) {
    override fun convert(helper: BaseViewHolder?, item: ReportBean?) {
        helper?.setText(R.id.tv_name, item?.title)

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's style.
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(
                R.id.ll_container, R.drawable.bg_r99_main
            )?.setTextColor(R.id.tv_name, Color.parseColor("#ffffff"))
        } else {
            helper?.setBackgroundRes(
                R.id.ll_container, R.drawable.bg_r99_3a3f65
            )?.setTextColor(R.id.tv_name, Color.parseColor("#999999"))
        }
    }
}
