/*
 * Binds each TaskBean to a task row with its image, name, "+exp" text, progress text and one
 * action button. The button's label, text color, background and enabled state follow the task's
 * is_finish, finish_number and is_reward values. Taps on the button are passed on through the
 * adapter's child-click listener, which the fragment sets.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class TaskCenterChildAdapter(data: MutableList<TaskBean>) : BaseQuickAdapter<TaskBean,BaseViewHolder>(R.layout.item_task_center_child,data) {
    override fun convert(helper: BaseViewHolder?, item: TaskBean?) {
        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_image),item?.image)

        helper?.setText(R.id.tv_title,item?.name)?.setText(R.id.tv_ex,"+"+item?.exp)?.setText(R.id.tv_pace_txt,item?.pace_txt)?.addOnClickListener(R.id.btn)

        var ll_pace: LinearLayout? = helper?.getView(R.id.ll_pace)
        var btn: Button? = helper?.getView(R.id.btn)
        // The progress row is hidden when pace_txt is null or empty and shown otherwise.
        if (item?.pace_txt.isNullOrEmpty()){
            ll_pace?.visibility = View.GONE
        }else{
            ll_pace?.visibility = View.VISIBLE
        }

        // Rows are recycled, so the button is enabled again on every bind; only the claimed state
        // disables it.
        btn?.isEnabled = true
        // When is_finish is 0, finish_number picks between a first start (0) and a continue. Any
        // other value, including a null item, goes to the finished branch.
        if (item?.is_finish == 0 ){
            //没有完成
            if (item.finish_number == 0){
                //都没有完成
                btn?.text = "去完成"
                btn?.setTextColor(Color.parseColor("#ffffff"))
                helper?.setBackgroundRes(R.id.btn,R.drawable.btn_task_center2)

            }else {
                //继续完成


                btn?.text = "继续完成"
                btn?.setTextColor(Color.parseColor("#ffffff"))
                helper?.setBackgroundRes(R.id.btn,R.drawable.bg_r99_8f68dd_6b7ddb)
            }

        }else{
            // Finished tasks show a claim button while is_reward is 0, and a grey, disabled done
            // state otherwise.
            if (item?.is_reward == 0) {
                btn?.text = "领取奖励"
                btn?.setTextColor(Color.parseColor("#ffffff"))
                helper?.setBackgroundRes(R.id.btn,R.drawable.btn_task_center3)
            }else{
                btn?.text = "已完成"
                btn?.setTextColor(Color.parseColor("#999999"))
                btn?.isEnabled = false
                helper?.setBackgroundRes(R.id.btn,R.drawable.btn_task_center4)
            }
        }
    }
}
