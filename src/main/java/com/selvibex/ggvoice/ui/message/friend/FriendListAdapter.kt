/*
 * Binds each friend list row: avatar, nickname, a gender icon and a follow button. Clicks on the
 * follow button go to the adapter's child-click listener.
 */
package com.selvibex.ggvoice.ui.message.friend

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class FriendListAdapter(data: List<FriendListApi.Bean>) : BaseQuickAdapter<FriendListApi.Bean, BaseViewHolder>(R.layout.item_friend_list, data) {

    override fun convert(holder: BaseViewHolder, item: FriendListApi.Bean) {
        ImageLoader.loadHead(mContext, holder.getView<ImageView>(R.id.riv), item.avatar)
        holder.setText(R.id.tv_nickname,item.nickname)
                .setText(com.selvibex.base_library.R.id.tv_content,item.nickname ?: "")
                .addOnClickListener(R.id.bt_follow)

        // Gender 1 gets dong_sex1; any other value gets dong_sex2.
        holder.setImageResource(R.id.ivSex, if(item.gender == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)
        // The mutual flag wins over is_follow, so a row with both flags at 1 shows the mutual
        // label. Otherwise, is_follow 1 shows the followed label, and any other value shows the
        // follow prompt.
        if(item.is_hu == 1) {
            holder.setText(R.id.bt_follow,"已互关")
        }else{
            if (item.is_follow == 1) {
                holder.setText(R.id.bt_follow,"已关注")
            }else{
                holder.setText(R.id.bt_follow,"关注")
            }
        }

    }
}
