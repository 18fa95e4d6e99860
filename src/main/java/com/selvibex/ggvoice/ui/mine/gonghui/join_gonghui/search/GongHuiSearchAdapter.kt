/*
 * Binds each GongHuiSearchBean to an item_gonghui_list row: the head image is loaded through
 * ImageLoader, the name is set, and g_id is shown after the "工会ID：" label. tv_apply is registered
 * as a child-click view, so its taps reach the activity's item-child click listener instead of the
 * row click.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class GongHuiSearchAdapter(data:MutableList<GongHuiSearchBean>) : BaseQuickAdapter<GongHuiSearchBean,BaseViewHolder>(R.layout.item_gonghui_list, data) {

    override fun convert(helper: BaseViewHolder?, item: GongHuiSearchBean?) {
        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_item_list_gonghui_head_img),item?.image)
        //工会名称
        helper?.setText(R.id.tv_search_name,item?.name)?.
                //工会ID
                setText(R.id.tv_item_list_gonghui_boss_id,"工会ID："+item?.g_id)?.addOnClickListener(R.id.tv_apply)
    }
}
