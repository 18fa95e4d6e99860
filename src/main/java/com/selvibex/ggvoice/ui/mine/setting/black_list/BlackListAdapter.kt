/*
 * Binds each block record to a row: it shows the avatar and nickname and picks a badge from the
 * gender. The delete button is registered as a child click, so taps on it reach the activity's
 * child-click listener.
 */
package com.selvibex.ggvoice.ui.mine.setting.black_list

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class BlackListAdapter(data: MutableList<BlackListBean>): BaseQuickAdapter<BlackListBean, BaseViewHolder>(R.layout.item_black_list, data) {
    override fun convert(helper: BaseViewHolder?, item: BlackListBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_heard), item?.avatar)
        // The nickname fills both `tv_nickname` and `tv_content`.
        helper?.setText(R.id.tv_nickname, item?.nickname)
                ?.setText(R.id.tv_content, item?.nickname)
                ?.addOnClickListener(R.id.tv_delete)

        val iv_bg: ImageView? =  helper?.getView(R.id.iv_bg)
        // Gender 1 gets the blue male badge; 0, null and any other value get the pink female
        // badge.
        if (item?.gender == 0) {
            iv_bg?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_bg?.setImageResource(R.mipmap.ic_mine_female)
        } else if (item?.gender == 1) {
            iv_bg?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            iv_bg?.setImageResource(R.mipmap.ic_mine_male)
        } else {
            iv_bg?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_bg?.setImageResource(R.mipmap.ic_mine_female)
        }
    }
}
