/*
 * Binds each PartyCollectionBean to an item_party_child row: logo, party name, the r_id prefixed
 * with "ID", a type label with a coloured background, and a nested six-column grid that shows the
 * party's users through PartyChildChildAdapter.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyChildChildAdapter
import com.selvibex.ggvoice.util.ImageLoader

class PartyCollectionAdapter(data: MutableList<PartyCollectionBean>) :
    BaseQuickAdapter<PartyCollectionBean, BaseViewHolder>(R.layout.item_party_child, data) {
    override fun convert(helper: BaseViewHolder?, item: PartyCollectionBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.siv), item?.party_logo)
        // A null party_type falls back to the fixed default label, while a null r_id is
        // concatenated as the text "null".
        helper?.setText(
            R.id.tv_party_name, item?.party_name
        )?.setText(R.id.tv_id, "ID" + item?.r_id)?.setText(
            R.id.tv_type, item?.party_type ?: "普通房"
        )
        // Only codes 1 to 5 set a background. Any other value, null included, clears the tag's
        // background.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
            else -> helper?.setBackgroundRes(R.id.tv_type, 0)
        }
        // A new member adapter and grid layout manager are created on every bind, so a recycled
        // row never keeps the previous party's members, and null users gives an empty grid.
        val memberAdapter = PartyChildChildAdapter(item?.users ?: ArrayList())
        val rvMember = helper?.getView<RecyclerView>(R.id.rv_member)
        rvMember?.layoutManager = GridLayoutManager(mContext, 6)
        memberAdapter.bindToRecyclerView(rvMember)
    }
}
