/*
 * Binds each member row with the avatar, the nickname, a gender-and-age line and an optional role
 * label.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MyGhMemberListAdapter(data: MutableList<MyGhMemberListBean.MemberListDTO>) :
    BaseQuickAdapter<MyGhMemberListBean.MemberListDTO, BaseViewHolder>(R.layout.item_gonghui_member_list, data) {

    override fun convert(helper: BaseViewHolder?, item: MyGhMemberListBean.MemberListDTO?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_headPic), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)
        val gender = item?.gender
        // Gender "0" shows 女 and "1" shows 男 followed by the age; any other value clears the text.
        if (gender == "0") {
            helper?.setText(R.id.tv_year, "女    ${item?.age}")
        } else if (gender == "1") {
            helper?.setText(R.id.tv_year, "男    ${item?.age}")
        } else {
            helper?.setText(R.id.tv_year, "")
        }
        // A null or blank role hides the label, because setGone with false makes it gone.
        // Otherwise the label gets the role text and is shown. Both branches set visibility
        // because row views are reused for other members.
        if (item?.role.isNullOrBlank()) {
            helper?.setGone(R.id.tv_member_role, false)
        } else {
            helper?.setText(R.id.tv_member_role, item?.role)
            helper?.setGone(R.id.tv_member_role, true)
        }
    }


}
