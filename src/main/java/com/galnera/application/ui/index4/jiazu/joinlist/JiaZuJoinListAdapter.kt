/*
 * Fills each join-request row with the applicant's avatar, nickname and online text. It registers
 * the reject and approve buttons as child clicks, so taps on them reach the activity's item-child
 * listener, which acts on the view id.
 */
package com.galnera.application.ui.index4.jiazu.joinlist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class JiaZuJoinListAdapter(data: MutableList<JiaZuJoinListApi.Bean>) : BaseQuickAdapter<JiaZuJoinListApi.Bean, BaseViewHolder>(R.layout.item_jia_zu_join_list, data) {
    override fun convert(helper: BaseViewHolder, item: JiaZuJoinListApi.Bean?) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.iv_icon), item?.user_avatar)

        helper.setText(R.id.tv_nickname, item?.user_nickname)
            .setText(R.id.tv_content, item?.online_text)
            .addOnClickListener(R.id.tv_no)
            .addOnClickListener(R.id.tv_yes)
    }
}
