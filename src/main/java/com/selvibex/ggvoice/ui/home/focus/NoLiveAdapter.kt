/*
 * Binds each FocusNoliveBean to an item_no_live row: the avatar is loaded through
 * ImageLoader.loadHead, three text views show nickname, party_type and party_name, and
 * party_type_color picks the background image behind tv_title.
 */
package com.selvibex.ggvoice.ui.home.focus

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.ggvoice.util.ImageLoader

class NoLiveAdapter(data: MutableList<FocusNoliveBean>) : BaseQuickAdapter<FocusNoliveBean, BaseViewHolder>(R.layout.item_no_live, data) {
    override fun convert(helper: BaseViewHolder?, item: FocusNoliveBean?) {
        val type = item?.party_type_color
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        // The setText calls chain on the returned holder; if helper is null the safe calls skip
        // every step, and a null item passes null for each text.
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_title, item?.party_type)
                ?.setText(R.id.tv_content, item?.party_name)
        // Only 1 to 5 set a background; any other value, null included, clears tv_title's
        // background.
        when (type) {
            1 -> helper?.setBackgroundRes(R.id.tv_title, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_title, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_title, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_title, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_title, R.mipmap.type_color5)
            else -> helper?.setBackgroundRes(R.id.tv_title, 0)
        }
    }


}
