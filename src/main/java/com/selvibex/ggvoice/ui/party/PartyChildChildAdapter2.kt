/*
 * Shows a head image for each party user in item_party_child_child, the layout
 * PartyChildChildAdapter also uses, reading the image from the bean's avatar.
 */
package com.selvibex.ggvoice.ui.party

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.list.ListBean
import com.selvibex.ggvoice.util.ImageLoader

class PartyChildChildAdapter2(data: List<ListBean.PartyUserBean.UserListBean>) : BaseQuickAdapter<ListBean.PartyUserBean.UserListBean, BaseViewHolder>(R.layout.item_party_child_child, data) {

    override fun convert(helper: BaseViewHolder?, item: ListBean.PartyUserBean.UserListBean?) {
        // A null item or avatar is passed as an empty string.
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.avatar ?: "")
    }

}
