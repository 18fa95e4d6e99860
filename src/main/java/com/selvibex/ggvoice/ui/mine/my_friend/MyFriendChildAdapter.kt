/*
 * Binds each MyFriendBean to one list row: avatar, nickname, level, a follow button and an age/sex
 * badge. The type passed in picks which flag drives the button: type 1 reads is_focus, any other
 * type reads is_hu. The button is registered as a child click, so taps go to the adapter's
 * child-click listener rather than the row's click listener.
 */
package com.selvibex.ggvoice.ui.mine.my_friend

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class MyFriendChildAdapter(data: MutableList<MyFriendBean>, var type: Int) : BaseQuickAdapter<MyFriendBean, BaseViewHolder>(R.layout.item_my_friend_child, data) {

    override fun convert(helper: BaseViewHolder?, item: MyFriendBean?) {
        ImageLoader.loadHead(this.mContext, helper?.getView(R.id.iv_icon), item?.avatar)

        //等级、昵称
        helper?.setText(R.id.tv_nickname, item?.nickname)
        // The level goes into the tv_age view. setText returns the helper, which lets the
        // child-click registration for tv_focus be chained on the same line.
        helper?.setText(R.id.tv_age, item?.level?.toString())?.addOnClickListener(R.id.tv_focus)

        var tv_focus = helper?.getView<TextView>(R.id.tv_focus)
        // For type 1, is_focus 0 shows the outlined "关注ta" button and 1 shows the grey "已关注"
        // button; other values leave the button unchanged.
        if (type == 1) { //关注页面
            //关注状态 0未关注 1已关注
            var is_focus = item?.is_focus
            if (is_focus == 0) {
                tv_focus?.setBackgroundResource(R.drawable.bg_r99_trans_9a8cf3)
                tv_focus?.text = "关注ta"
                tv_focus?.setTextColor(mContext.resources.getColor(R.color.color_9a8cf3))
            } else if (is_focus == 1) {
                tv_focus?.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                tv_focus?.text = "已关注"
                tv_focus?.setTextColor(mContext.resources.getColor(R.color.color_99))
            }
        } else { //粉丝页面
            //是否已互相关注 0未关注 1已关注
            var is_hu = item?.is_hu
            // is_hu 0 shows the filled "回关" button and 1 shows the grey "互相关注" button; other
            // values leave the button unchanged.
            if (is_hu == 0) {
                tv_focus?.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                tv_focus?.text = "  回关  "
                tv_focus?.setTextColor(mContext.resources.getColor(R.color.white))
            } else if (is_hu == 1) {
                tv_focus?.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                tv_focus?.text = "互相关注"
                tv_focus?.setTextColor(mContext.resources.getColor(R.color.color_99))
            }
        }

        //年龄、性别
        var tv_age = helper?.getView<TextView>(R.id.tv_age)
        var iv_sex = helper?.getView<ImageView>(R.id.iv_sex)

        // Gender 1 gets the blue badge and the male icon. Gender 0, null and any other value all
        // get the pink badge and the female icon, and the background is set on both the age text
        // and the sex icon.
        when (item?.gender) {
            0 -> { //女
                tv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> { //男
                tv_age?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> { //未知
                tv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
