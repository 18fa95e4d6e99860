/*
 * Binds each ReportBean to a grid cell, showing its title and switching background, text colour
 * and icon on isChecked. The activity sets isChecked and then refreshes the adapter, so the
 * selected look is drawn only here.
 */
package com.galnera.application.ui.index4.personalcenter.edit.constellation

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportBean

class ConstellationSelectAdapter(data: MutableList<ReportBean>) : BaseQuickAdapter<ReportBean, BaseViewHolder>(R.layout.item_constellation_select, data) {
    override fun convert(helper: BaseViewHolder?, item: ReportBean?) {
        helper?.setText(R.id.tv_name, item?.title)
        // 选中时的样式
        if (item?.isChecked == true) {
            helper?.setImageResource(R.id.rootView, R.drawable.bg_r99_main)
                ?.setTextColor(R.id.tv_name, Color.parseColor("#8F97FF"))
                ?.setImageResource(R.id.img, item?.resource1 ?: R.mipmap.ge_zuo1)
        } else {
            helper?.setImageResource(R.id.rootView, R.drawable.bg_r99_3a3f65)
                ?.setTextColor(R.id.tv_name, Color.parseColor("#999999"))
                ?.setImageResource(R.id.img, item?.resource0 ?: R.mipmap.ge_zuo_xu1)
        }
    }
}
