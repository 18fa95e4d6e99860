/*
 * Binds each FocusNoliveBean to an item_focus_no_live row with avatar, nickname and level, then
 * styles the level badge and the icon by gender.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class FocusNoliveAdapter(data: MutableList<FocusNoliveBean>) :
        BaseQuickAdapter<FocusNoliveBean, BaseViewHolder>(R.layout.item_focus_no_live, data) {

    override fun convert(helper: BaseViewHolder?, item: FocusNoliveBean?) {
        val gender = item?.gender
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)
                ?.setText(R.id.tv_level, item?.level?.toString())
        val level = helper?.getView<TextView>(R.id.tv_level)
        val icon = helper?.getView<ImageView>(R.id.iv_icon)
        // Only gender 1 gets the 6cbfff background and the male icon; any other value, null
        // included, falls to the ff7d99 background and the female icon.
        when (gender) {
            1 -> {
                level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                icon?.setBackgroundResource(R.drawable.bg_r99_6cbfff)

                icon?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                icon?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                icon?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
