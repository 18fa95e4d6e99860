/*
 * Renders each ranking row: avatar, nickname, a rank marker chosen from the row's adapter
 * position, and a nested three-column grid of that entry's gifts filled by EggsRankChildAdapter.
 * The first three positions show medal images and every later position shows its one-based number
 * as text. The type passed to the constructor is stored, but convert does not read it.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class EggsRankAdapter(data: MutableList<EggsRankBean>, var type: Int) :
    BaseQuickAdapter<EggsRankBean, BaseViewHolder>(R.layout.item_eggs_rank, data) {

    override fun convert(helper: BaseViewHolder?, item: EggsRankBean?) {

        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)

        helper?.setText(R.id.tv_nickname, item?.nickname)

        // Positions are zero-based, so the three image cases cover ranks one to three. Each branch
        // sets both views because a recycled holder keeps whatever visibility an earlier row gave
        // it.
        when (helper?.adapterPosition) {
            0 -> {
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank1)
            }
            1 -> {
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank2)
            }
            2 -> {
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank3)
            }
            else -> {
                helper?.setVisible(R.id.iv_rank,false)
                helper?.setVisible(R.id.tv_rank,true)
                // Adds one to the zero-based position, so adapterPosition 3 shows the text 4.
                helper?.setText(R.id.tv_rank, helper.adapterPosition.plus(1).toString())
            }
        }

        // A new child adapter and grid layout manager are created on every bind. A missing gift
        // list becomes an empty one, so the grid shows nothing.
        val childAdapter = EggsRankChildAdapter(item?.gifts ?: ArrayList())
        val rv = helper?.getView<RecyclerView>(R.id.rv_gift_list)
        rv?.layoutManager = GridLayoutManager(mContext,3)
        childAdapter.bindToRecyclerView(rv)
    }




}
