/*
 * Binds each MySkillBean into an item_my_skill row: image, name, voice time and price with unit.
 * It registers child clicks on the edit and order buttons, which the hosting fragment receives
 * through its item-child click listener. The user_id passed in decides which of the two buttons
 * each row shows.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MySkillAdapter(data: MutableList<MySkillBean>, var user_id: String) :
    BaseQuickAdapter<MySkillBean, BaseViewHolder>(R.layout.item_my_skill, data) {

    override fun convert(helper: BaseViewHolder?, item: MySkillBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.image)
        helper?.setText(R.id.tv_title, item?.name)
            ?.setText(R.id.tv_voice_time, item?.voice_time)
            ?.setText(R.id.tv_price, "(" + item?.price)
            ?.setText(R.id.tv_unit, "钻/" + item?.unit + ')')
            ?.addOnClickListener(R.id.tv_edit)
            ?.addOnClickListener(R.id.tv_order)
        // With this library's setGone(id, visible), the viewer's own list shows edit and hides
        // order; anyone else's list shows order and hides edit.
        if (user_id == MyApplication.getInstance().user_2.id) {
            helper?.setGone(R.id.tv_edit, true)
            helper?.setGone(R.id.tv_order, false)
        } else {
            helper?.setGone(R.id.tv_edit, false)
            helper?.setGone(R.id.tv_order, true)
        }
    }
}
