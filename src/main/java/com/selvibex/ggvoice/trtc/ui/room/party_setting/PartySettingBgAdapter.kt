/*
 * Binds each background entry in the party settings list. The entry's image is loaded into
 * head_icon, and the iv_check mark shows only when the entry is checked.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PartySettingBgAdapter(data: MutableList<BgBean>) :
    BaseQuickAdapter<BgBean, BaseViewHolder>(R.layout.item_party_setting_bg, data) {

    override fun convert(helper: BaseViewHolder?, item: BgBean?) {
        mContext.let {
            ImageLoader.loadImage(
                it,
                helper?.getView(R.id.head_icon),
                item?.image
            )
        }
        // A null item and a false flag both hide the mark.
        if (item?.isChecked == true) {
            helper?.setVisible(R.id.iv_check,true)
        } else {
            helper?.setVisible(R.id.iv_check,false)
        }
    }
}
