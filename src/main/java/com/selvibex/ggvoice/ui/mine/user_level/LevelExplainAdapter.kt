/*
 * Binds each LevelExplainBean to an item_level_explain row, putting its title in tv_level and its
 * content in tv_level_explain; a null holder skips binding.
 */
package com.selvibex.ggvoice.ui.mine.user_level

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class LevelExplainAdapter(data: MutableList<LevelExplainBean>) : BaseQuickAdapter<LevelExplainBean, BaseViewHolder>(R.layout.item_level_explain, data) {
    override fun convert(helper: BaseViewHolder?, item: LevelExplainBean?) {
        helper?.setText(R.id.tv_level, item?.title)?.setText(R.id.tv_level_explain, item?.content)
    }
}
