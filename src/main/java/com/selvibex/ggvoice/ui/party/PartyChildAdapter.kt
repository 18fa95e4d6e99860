/*
 * Fills each item_party row of a BaseQuickAdapter list from a PartyBean: the logo through
 * ImageLoader, the name, "ID" followed by the party id, the type text, and a type tag background
 * chosen by party_type_color. Taps on the name block reach the screen through the adapter's
 * child-click listener, not its item-click listener.
 */
package com.selvibex.ggvoice.ui.party

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * Party rows of the recommend page; its name block is a child click (item_party_click_ll).
 */
class PartyChildAdapter(data: List<PartyBean>) : BaseQuickAdapter<PartyBean, BaseViewHolder>(R.layout.item_party, data) {
    /**
     * Rows are recycled, so every branch below sets the tag background, clearing it in the else
     * branch; without that a row could keep an earlier party's colour.
     */
    override fun convert(helper: BaseViewHolder?, item: PartyBean?) {
        ImageLoader.loadImage2(mContext, helper?.getView(R.id.iv_avatar), item?.party_logo)
        // A null party_id shows as just "ID"; a null name or type leaves the text empty.
        helper?.setText(R.id.tv_party_name, item?.party_name)
                ?.setText(R.id.tv_id, "ID" + (item?.party_id ?: ""))
                ?.setText(R.id.tv_type, item?.party_type)
                ?.addOnClickListener(R.id.item_party_click_ll)
        // Only codes 1 to 5 set a background; other values clear the tag's background.
        when (item?.party_type_color) {
            // For example, party_type_color 3 picks type_color3, while a null item or a null code
            // goes to the else branch.
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
            else -> helper?.setBackgroundRes(R.id.tv_type, 0)
        }
    }
}
