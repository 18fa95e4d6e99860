/*
 * Binds each CommentBean to an item_active_detail_comment row: the avatar goes through
 * ImageLoader, and the nickname, time and content are set as text.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class ActiveDetailCommentAdapter(data:List<CommentBean>)
    :BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_active_detail_comment,data){
    override fun convert(helper: BaseViewHolder?, item: CommentBean?) {
        ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_head),item?.avatar)
        helper?.setText(R.id.tv_name,item?.nickname)
                ?.setText(R.id.tv_time,item?.createtime)
                ?.setText(R.id.tv_content,item?.content)
                ?.addOnClickListener(R.id.iv_head)
                ?.addOnClickListener(R.id.tv_name)
    }

}
