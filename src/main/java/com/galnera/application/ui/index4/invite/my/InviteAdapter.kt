/*
 * Binds each invite bean to one item_my_invite row, loading the avatar through ImageLoader and
 * filling the nickname, prefixed ID and creation-time text.
 */
package com.galnera.application.ui.index4.invite.my

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class InviteAdapter(data: MutableList<MyInviteListApi.Bean>, var type: Int) :
    BaseQuickAdapter<MyInviteListApi.Bean, BaseViewHolder>(
        R.layout.item_my_invite, data
    ) {
    override fun convert(holder: BaseViewHolder, item: MyInviteListApi.Bean) {
        ImageLoader.loadHead(mContext, holder.getView<ImageView>(R.id.avatar), item.avatar)
        // setText returns the holder, so the three texts are set in one chain; a u_id of 42 shows
        // as ID：42.
        holder.setText(R.id.nickname, item.nickname)
            .setText(R.id.u_id, "ID：${item.u_id}")
            .setText(R.id.create_time_text, item.create_time_text.toString())
    }
}
