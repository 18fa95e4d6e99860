/*
 * Binds each GuanMingUserBean row of a list to the item_guan_ming layout, showing the avatar,
 * nickname and level. It also styles a tv_remove button from is_set, and tints the level badge and
 * gender icon from gender. The button tap is only registered here, so the host listening for child
 * clicks decides what setting or cancelling does.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_set_guan_ming

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 适配器
 */
class GuanMingAdapter(data:MutableList<GuanMingUserBean>) : BaseQuickAdapter<GuanMingUserBean, BaseViewHolder>(R.layout.item_guan_ming, data){

    /**
     * Both is_set branches set the same three properties (background, label, text color), so a
     * recycled holder never keeps the previous row's button look.
     */
    override fun convert(helper: BaseViewHolder?, item: GuanMingUserBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.img_icon),item?.avatar)
        helper?.setText(R.id.tv_name,item?.nickname)
                ?.setText(R.id.tv_leve,item?.level)
                ?.addOnClickListener(R.id.tv_remove)
        // A null item falls into the else branch and is shown as not set, with the "设置" label.
        if(item != null && item.is_set){
            helper?.setBackgroundRes(R.id.tv_remove,R.drawable.bg_r99_trans_main)
            helper?.setText(R.id.tv_remove,"取消设置")
            helper?.setTextColor(R.id.tv_remove,mContext.resources.getColor(R.color.color_main))

        }else{
            helper?.setBackgroundRes(R.id.tv_remove,R.drawable.bg_r99_main_stroke)
            helper?.setText(R.id.tv_remove,"设置")
            helper?.setTextColor(R.id.tv_remove,mContext.resources.getColor(R.color.white))
        }
        val tv_leve = helper?.getView<TextView>(R.id.tv_leve)
        val iv_gender = helper?.getView<ImageView>(R.id.iv_gender)
        val gender = item?.gender
        // Only gender 1 gets the blue male styling; 0, any other number and null all get the pink
        // female styling.
        when(gender){
            0 ->{
                tv_leve?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setImageResource(R.mipmap.ic_mine_female)
            }
           1 ->{
                tv_leve?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_gender?.setImageResource(R.mipmap.ic_mine_male)
            }
            else ->{
                tv_leve?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
