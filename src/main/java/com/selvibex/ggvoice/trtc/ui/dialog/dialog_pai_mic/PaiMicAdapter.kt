/*
 * Binds one queued-mic row per PaiMicBean: it loads the avatar, sets the nickname and level,
 * styles the level badge and gender icon by gender, and shows the tv_bao button only when the
 * adapter's role is 1 or 2. Because role is a public var read during each bind, a change to it
 * reaches rows already on screen only after they are rebound. Taps on tv_bao go to the hosting
 * list's child-click listener.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class PaiMicAdapter(data: MutableList<PaiMicBean>, var role:Int) :
    BaseQuickAdapter<PaiMicBean, BaseViewHolder>(R.layout.item_pai_mic, data) {
    /**
     * BaseQuickAdapter calls this for each row it binds; every access uses safe calls, so a null
     * holder does nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: PaiMicBean?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv), item?.avatar)
        helper?.setText(R.id.tv_nickname, item?.nickname)
            ?.setText(R.id.tv_level, item?.level)
            ?.addOnClickListener(R.id.tv_bao)
        val tv_level = helper?.getView<TextView>(R.id.tv_level)
        val iv_gender = helper?.getView<ImageView>(R.id.iv_gender)
        //性别 0女，1男
        when(item?.gender){
            1->{
                tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_gender?.setImageResource(R.mipmap.ic_mine_male)
            }
            0->{
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setImageResource(R.mipmap.ic_mine_female)
            }else->{
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_gender?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
        // The button is both shown and hidden on every bind, so a recycled row never keeps
        // visibility left over from an earlier role.
        if(role==1||role==2){
            helper?.getView<TextView>(R.id.tv_bao)?.visibility=View.VISIBLE
        }else{
            helper?.getView<TextView>(R.id.tv_bao)?.visibility=View.GONE
        }
    }
}
