/*
 * Binds one party-manager member row: the avatar, the nickname and level text, and a gender badge
 * whose icon and background colour depend on the gender code. Registering tv_remove as a child
 * click makes taps on it reach the fragment's item-child listener with the row position.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PartyManagerChildAdapter(data: MutableList<PartyManagerChildBean>) : BaseQuickAdapter<PartyManagerChildBean, BaseViewHolder>(R.layout.item_party_manager,data) {
    override fun convert(helper: BaseViewHolder?, item: PartyManagerChildBean?) {

        val gender = item?.gender
        ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_head),item?.avatar)
        // The nickname goes into tv_gender and the level into tv_age; the ids are used as they
        // stand.
        helper?.setText(R.id.tv_gender,item?.nickname)
            ?.setText(R.id.tv_age,item?.level)?.addOnClickListener(R.id.tv_remove)

        val tvAge = helper?.getView<TextView>(R.id.tv_age)
        val ivGender = helper?.getView<ImageView>(R.id.iv_gender)
        // Only gender 1 gets the 6cbfff background and the male icon. Gender 0, any other value
        // and a null item (gender then becomes null) all get the ff7d99 background and the female
        // icon. Both views are restyled on every bind, so recycled rows never keep a previous
        // item's colours.
        when (gender) {
            0 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivGender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivGender?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivGender?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivGender?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivGender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivGender?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
