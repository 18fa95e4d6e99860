/*
 * Shows each string in the list as a head image in item_party_child_child by passing it to
 * ImageLoader.loadHead, with no other binding.
 */
package com.selvibex.ggvoice.ui.party

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PartyChildChildAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_party_child_child, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item)
    }

}
