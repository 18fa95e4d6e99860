/*
 * Binds Song items to R.layout.item_music rows. Each row switches, by the song's edit flag,
 * between a normal view showing index and duration and an edit view showing delete and move icons.
 * The name of a playing song is drawn in the main color. Taps on delete and move are reported
 * through the adapter's child-click mechanism. A touch-down on the move icon asks draglistener to
 * start dragging that row, so the owner must set draglistener for reordering to work.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class MusicAdapter(data: List<Song>) : BaseQuickAdapter<Song, BaseViewHolder>(R.layout.item_music, data) {
    var draglistener: StartDragListener? = null
    interface  StartDragListener{
        fun startDragItem(holder: RecyclerView.ViewHolder?)

    }

    override fun convert(helper: BaseViewHolder?, item: Song?) {
        helper?.setText(R.id.tv_name,item?.name)
                ?.setText(R.id.tv_time,item?.durationS?.toString())
        // The shown index is one-based: the row at adapter position 0 displays "1".
        helper?.setText(R.id.tv_index,(helper.adapterPosition+1).toString())
            ?.addOnClickListener(R.id.iv_delete)
            ?.addOnClickListener(R.id.iv_move)
        if (item?.playing==true){
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_main))
        }else{
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_text))

        }

        val ivDellete = helper?.getView<ImageView>(R.id.iv_delete)
        val ivMive = helper?.getView<ImageView>(R.id.iv_move)
        val tvIndex = helper?.getView<TextView>(R.id.tv_index)
        val tvTime = helper?.getView<TextView>(R.id.tv_time)
        if (item?.isEdit() == true ){
            ivDellete?.visibility = View.VISIBLE
            ivMive?.visibility = View.VISIBLE
            tvIndex?.visibility = View.GONE
            tvTime?.visibility = View.GONE
        }else{
            ivDellete?.visibility = View.GONE
            ivMive?.visibility = View.GONE
            tvIndex?.visibility = View.VISIBLE
            tvTime?.visibility = View.VISIBLE
        }
        // The listener is set again on every bind, so a recycled row always passes its current
        // holder to startDragItem.
        ivMive?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                draglistener?.startDragItem(helper)
            }

            // Returning false leaves the touch unconsumed, so the child click registered on the
            // move icon can still fire.
            false
        }

    }
}
