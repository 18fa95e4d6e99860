/*
 * Renders each party type row with its name and a radio icon: radio_s for a checked entry and
 * radio_n otherwise. The owning dialog clears all other checks on each click.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyTypeBean

class PartyTypeAdapter(data: MutableList<PartyTypeBean>) :
    BaseQuickAdapter<PartyTypeBean, BaseViewHolder>(R.layout.item_anchor_type, data) {

    override fun convert(helper: BaseViewHolder?, item: PartyTypeBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        if (item?.isChecked == true) {
            helper?.setImageResource(R.id.iv_check, R.mipmap.radio_s)
        } else {
            helper?.setImageResource(R.id.iv_check, R.mipmap.radio_n)
        }
    }
}
