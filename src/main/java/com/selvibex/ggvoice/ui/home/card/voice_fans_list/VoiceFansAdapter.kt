/*
 * Binds each VoiceFansBean to an item_voice_fans row, showing its avatar, nickname and type_name.
 * The constructor's type decides which action buttons are visible. Clicks on all three buttons are
 * forwarded through the adapter's child-click listener, which the owning fragment handles by view
 * id.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class VoiceFansAdapter(data: MutableList<VoiceFansBean>, var type:Int) : BaseQuickAdapter<VoiceFansBean, BaseViewHolder>(R.layout.item_voice_fans, data) {
    override fun convert(helper: BaseViewHolder?, item: VoiceFansBean?) {
        ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_portrait),item?.avatar)
        // Child clicks are registered on all three buttons, even ones that end up GONE, so every
        // row reports the same set of view ids.
        helper?.setText(R.id.tv_name,item?.nickname)
            ?.setText(R.id.tv_voice_type,item?.type_name)
            ?.addOnClickListener(R.id.tv_liao)
            ?.addOnClickListener(R.id.tv_send_gift)
            ?.addOnClickListener(R.id.tv_focus)
        val tv_liao = helper?.getView<TextView>(R.id.tv_liao)
        val tv_send_gift = helper?.getView<TextView>(R.id.tv_send_gift)
        val tv_focus = helper?.getView<TextView>(R.id.tv_focus)
        // Type 1 shows only the chat button. Any other type, such as 2, shows the focus button
        // instead.
        if(type==1){
            tv_liao?.visibility=View.VISIBLE
            tv_send_gift?.visibility=View.GONE
            tv_focus?.visibility=View.GONE
        }else{
            tv_liao?.visibility=View.GONE
            tv_send_gift?.visibility=View.VISIBLE
            tv_focus?.visibility=View.VISIBLE
        }
        //送礼按钮始终隐藏
        tv_send_gift?.visibility= View.GONE
    }
}
