/*
 * Binds each MineBean to an item_mine row, setting item_title from its title and item_icon from
 * its imageResource id.
 */
package com.selvibex.ggvoice.ui.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class MineAdapter(data: MutableList<MineBean>) :
        BaseQuickAdapter<MineBean, BaseViewHolder>(R.layout.item_mine, data) {
    override fun convert(helper: BaseViewHolder, item: MineBean) {
        helper.setText(R.id.item_title, item.title)

                .setImageResource(R.id.item_icon, item.imageResource)


    }


}
