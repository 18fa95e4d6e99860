/*
 * Binds each JiaZuListApi.Bean to item_jia_zu_list. The image goes to iv_head through ImageLoader,
 * and name, desc and member go to three text views. tv_join is registered as a child click, so the
 * activity's child-click listener receives it.
 */
package com.galnera.application.ui.index4.jiazu.list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class JiaZuListAdapter(data: List<JiaZuListApi.Bean>) : BaseQuickAdapter<JiaZuListApi.Bean, BaseViewHolder>(R.layout.item_jia_zu_list, data) {
    override fun convert(holder: BaseViewHolder, item: JiaZuListApi.Bean?) {
        ImageLoader.loadImage(mContext,holder.getView<ImageView>(R.id.iv_head),item?.image)
        holder.setText(R.id.tv_title,item?.name)
            .setText(R.id.tv_content,item?.desc)
            .setText(R.id.tv_member,item?.member)
            .addOnClickListener(R.id.tv_join)
    }
}
