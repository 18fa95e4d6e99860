/*
 * Binds each skill-area item to a row that shows its name. Checked items get a highlighted
 * background and all others get a plain one.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class SkillAeraAdapter(data: MutableList<SkillAreaBean>) :
    BaseQuickAdapter<SkillAreaBean, BaseViewHolder>(R.layout.item_skill_aera, data) {

    override fun convert(helper: BaseViewHolder?, item: SkillAreaBean?) {
        helper?.setText(R.id.tv, item?.name)
        // A null item counts as unchecked. The background is set in both branches, so a recycled
        // row never keeps the previous item's highlight.
        if (item?.isIs_checked == true) {
            helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r99_main)
        } else {
            helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r30_484e6e)
        }
    }


}
