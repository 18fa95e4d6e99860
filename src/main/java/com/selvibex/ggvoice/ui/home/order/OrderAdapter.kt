/*
 * Binds each order row: avatar, skill tag with a colour-coded background, voice length, name and
 * price, plus a child click target for voice playback. Every bound row also subscribes to the bus
 * keyed by STOP_SKILL_LIST_PLAYER. When the hosting screen posts the URL now playing, only the row
 * whose voice matches runs its animation and shows the pause icon. Because rows are recycled, each
 * bind first removes the observer that the previous bind stored as a view tag.
 */
package com.selvibex.ggvoice.ui.home.order

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAImageView

class OrderAdapter(val lifecycleOwner: LifecycleOwner,data: MutableList<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order, data) {

    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv),item?.avatar)
        // A click on ll_voice_play reaches the item child click listener, not the row click
        // listener.
        helper?.setText(R.id.tv_type,item?.skill_name)
            ?.setText(R.id.tv_voice_time,item?.voice_time+"\'")
            ?.setText(R.id.tv_name,item?.nickname)
            ?.setText(R.id.tv_price,item?.price.toString())
            ?.setText(R.id.tv_price2,"钻/${item?.unit}")
            ?.addOnClickListener(R.id.ll_voice_play)
        // Values 1 to 5 pick a tag background. Any other value, including null, clears the
        // background a recycled row already had.
        when (item?.party_type_color) {
            1 -> {
                helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color1)
            }
            2 -> {
                helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color2)
            }
            3 -> {
                helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color3)
            }
            4 -> {
                helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color4)
            }
            5 -> {
                helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color5)
            }
            else -> {
                helper?.setBackgroundRes(R.id.tv_type,0)
            }
        }
        val svgaImageView = helper?.getView<SVGAImageView>(R.id.svg_player)
        var ivStart: ImageView? = helper?.getView(R.id.iv_play)
        var ivStop: ImageView? = helper?.getView(R.id.iv_pause)
        // Starting and then pausing leaves each freshly bound row paused, and only a matching bus
        // message starts it again.
        svgaImageView?.startAnimation()
        svgaImageView?.pauseAnimation()
        svgaImageView?.pauseAnimation()
        // Switch this item's animation and play icon depending on which voice is now playing
        val bus = LiveEventBus.get(LiveEventBusKey.STOP_SKILL_LIST_PLAYER, String::class.java)
        (helper?.itemView?.getTag(R.id.svg_player) as? Observer<String>)?.let { bus.removeObserver(it) }
        // Any value other than this item's voice pauses this row and restores the play icon,
        // including the empty string posted on stop.
        val observer = Observer<String> {
            if(it == item?.voice){
                svgaImageView?.startAnimation()
                ivStop?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_pause))
            }else{
                svgaImageView?.pauseAnimation()
                ivStop?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_play))

            }
        }
        // The observer is kept under the svg_player key so the next bind of this recycled view can
        // find and remove it. Without that, an old item's observer would keep toggling a row that
        // now shows another order.
        helper?.itemView?.setTag(R.id.svg_player, observer)
        // The observer is bound to the owner passed in, so each observer still attached is dropped
        // when that lifecycle ends.
        bus.observe(lifecycleOwner, observer)

    }

}
