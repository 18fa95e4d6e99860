/*
 * Binds each menu entry to a grid cell with its icon and label. A missing item or icon sets image
 * resource 0, which leaves the cell without an image.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_menu

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class MenuAdapter(data:List<MenuBean>) :BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_menu,data) {
    override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
        helper?.setImageResource(R.id.iv,item?.src?:0)
        helper?.setText(R.id.tv,item?.name)
    }
}
