/*
 * Draws each SkillLevelBean as its name plus a radio icon chosen by isIs_checked. The dialog
 * changes those flags and calls notifyDataSetChanged to refresh the icons.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_level

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class SkillLevelAdapter(data: MutableList<SkillLevelBean>) : BaseQuickAdapter<SkillLevelBean, BaseViewHolder>(R.layout.item_anchor_type, data) {
    override fun convert(helper: BaseViewHolder?, item: SkillLevelBean?) {
        helper?.setText(R.id.tv_content, item?.name)
        // A null item and a false flag both show the unchecked icon.
        if (item?.isIs_checked == true) {
            helper?.setImageResource(R.id.iv_avatar, R.mipmap.radio_s)
        } else {
            helper?.setImageResource(R.id.iv_avatar, R.mipmap.radio_n)
        }
    }
}
