/*
 * Binds each sign-in config entry to a list row, picking visibility, backgrounds and the task icon
 * from the entry's title text and its checked flag. Rows are recycled, so each branch sets both
 * the shown and hidden states.
 */
package com.galnera.application.ui.index4.task

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnera.application.ui.index4.task.dialog.QianDaoConfigApi
import com.selvibex.ggvoice.R

class TaskQianDaoAdapter(data: MutableList<QianDaoConfigApi.Bean.ListDTO>) :
    BaseQuickAdapter<QianDaoConfigApi.Bean.ListDTO, BaseViewHolder>(R.layout.item_task_qian_dao, data) {


    override fun convert(holder: BaseViewHolder, item: QianDaoConfigApi.Bean.ListDTO) {
        holder.setText(R.id.tv, item.title)
        // A title containing "1", such as "Day 1", hides the rounded left cap, and any other title
        // shows it.
        if (item.title.contains("1")){
            holder.setGone(R.id.ll_round_corner,true)
        }else{
            holder.setGone(R.id.ll_round_corner,false)
        }
        // Only an explicit false selects the dark palette; any other value takes the light palette
        // with the ren_gou1 icon.
        if (item.checked==false){
            holder.setBackgroundRes(R.id.ll_round_corner,R.drawable.bg_r99_task_qd_l_n)
                .setBackgroundColor(R.id.ll_bg,Color.parseColor("#313554"))
                .setBackgroundColor(R.id.ll_bg_right,Color.parseColor("#313554"))
                .setBackgroundRes(R.id.cl_bg,R.drawable.bg_r99_task_qd_n)

            if (item.title.contains("7")){
                holder.setImageResource(R.id.iv_task,R.mipmap.ren_li1)
            }else{
                holder.setImageResource(R.id.iv_task,R.mipmap.ren_ji1)
            }
        }else{
            holder.setBackgroundRes(R.id.ll_round_corner,R.drawable.bg_r99_task_qd_l_y)
                .setBackgroundColor(R.id.ll_bg,Color.parseColor("#838BE4"))
                .setBackgroundColor(R.id.ll_bg_right,Color.parseColor("#838BE4"))
                .setBackgroundRes(R.id.cl_bg,R.drawable.bg_r99_task_qd_y)
                .setImageResource(R.id.iv_task,R.mipmap.ren_gou1)

        }
        // The right strip shows only for titles containing "7", the same test that picks ren_li1
        // above.
        if (item.title.contains("7")){
            holder.setGone(R.id.ll_bg_right,false)
        }else{
            holder.setGone(R.id.ll_bg_right,true)
        }

    }
}
