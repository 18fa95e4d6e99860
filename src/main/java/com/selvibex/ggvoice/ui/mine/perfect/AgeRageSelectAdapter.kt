/*
 * Binds each ReportBean into the item_report layout, showing its title and choosing the ll_bg
 * background from isChecked, with white text in both cases. The adapter keeps no selection state
 * of its own: the caller flips isChecked and refreshes the list.
 */
package com.selvibex.ggvoice.ui.mine.perfect

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportBean

class AgeRageSelectAdapter(data: MutableList<ReportBean>) : BaseQuickAdapter<ReportBean, BaseViewHolder>(
    R.layout.item_report, data) {
    override fun convert(helper: BaseViewHolder?, item: ReportBean?) {
        helper?.setText(R.id.tv_report_reason, item?.title)
        // A null item or a null isChecked falls to the unselected branch.
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.ll_bg, R.mipmap.ic_pd_age_bg_s)
            helper?.setTextColor(R.id.tv_report_reason, Color.parseColor("#ffffff"))
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_pd_age_n)
            helper?.setTextColor(R.id.tv_report_reason, Color.parseColor("#ffffff"))
        }

    }

}
