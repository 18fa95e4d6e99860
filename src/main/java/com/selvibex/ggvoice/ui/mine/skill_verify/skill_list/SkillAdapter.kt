/*
 * Fills each grid cell with a SkillBean's name and its image, which is loaded through ImageLoader.
 * SkillListActivity supplies the list returned by its presenter.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class SkillAdapter(data: MutableList<SkillBean>) : BaseQuickAdapter<SkillBean, BaseViewHolder>(R.layout.item_skill, data) {
    override fun convert(helper: BaseViewHolder?, item: SkillBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.image)
        helper?.setText(R.id.tv_content, item?.name)
    }
}
