/*
 * Binds each MyOrderGrapBean into an item_my_order_grap row by loading the avatar and skill image,
 * filling the text fields and registering click listeners on the action buttons and the header.
 * Clicks are not handled here; they go to whoever sets the adapter's item child click listener.
 * Button visibility and the status text colour are then chosen from the item's status, the
 * adapter's type and is_comment.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_grap

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 抢单中的列表适配器
 */
class MyOrderGrapChildAdapter(data: MutableList<MyOrderGrapBean>, var type: Int) : BaseQuickAdapter<MyOrderGrapBean, BaseViewHolder>(R.layout.item_my_order_grap, data) {

    override fun convert(helper: BaseViewHolder?, item: MyOrderGrapBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_skill_image), item?.skill_image)

        helper?.setText(R.id.tv_head_name, item?.nickname)
                ?.setText(R.id.tv_name, item?.skill_name)
                ?.setText(R.id.tv_gold_coin, "${item?.price}钻/${item?.skill_unit}")
                ?.setText(R.id.tv_order_num, "订单编号：${item?.order_no}")
                ?.setText(R.id.tv_order_create_time, "下单时间：${item?.createtime}")
                ?.setText(R.id.tv_remarks, item?.describe)
                ?.setText(R.id.tv_order_time, "预约时间：${item?.make_time}")
                ?.setText(R.id.tv_order_status, item?.status_text)
                ?.addOnClickListener(R.id.tv_delete)
                ?.addOnClickListener(R.id.tv_pay)
                ?.addOnClickListener(R.id.tv_value)
                ?.addOnClickListener(R.id.tv_grap)
                ?.addOnClickListener(R.id.cl_head)
                ?.addOnClickListener(R.id.tv_completed)

        val tvOrderStatus = helper?.getView<TextView>(R.id.tv_order_status)

        val tvDelete = helper?.getView<TextView>(R.id.tv_delete)
        val tvPay = helper?.getView<TextView>(R.id.tv_pay)
        val tvValue = helper?.getView<TextView>(R.id.tv_value)
        val tvGrap = helper?.getView<TextView>(R.id.tv_grap)
        val tvCompleted = helper?.getView<TextView>(R.id.tv_completed)

        // Rows are recycled, so every action button is hidden and the reject label reset before
        // the status branch shows the right ones. Without this, a holder reused from a status-1
        // row would keep its grab and reject buttons.
        tvDelete?.text = "拒绝接单"
        tvDelete?.visibility = View.GONE
        tvPay?.visibility = View.GONE
        tvValue?.visibility = View.GONE
        tvGrap?.visibility = View.GONE
        tvCompleted?.visibility = View.GONE

        // Only status 1 shows the reject and grab buttons, and only status 3 can show the rate
        // button. Any other status, including ones not listed, leaves every action button hidden.
        when (item?.status) {
            0 -> tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            1 -> {
                tvDelete?.visibility = View.VISIBLE
                tvGrap?.visibility = View.VISIBLE
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            2 -> tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_3f7af3))
            3 -> {
                // The rate button depends on the type given at construction: for example, status 3
                // with type 1 shows it, while status 3 with type 2 does not.
                if (type == 1) {
                    tvValue?.visibility = View.VISIBLE
                }
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            -2 -> tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_99))

        }
        // This check runs after the status branch, so an already-commented item hides the rate
        // button even when status 3 and type 1 turned it on.
        if (item?.is_comment == 1) tvValue?.visibility = View.GONE


    }

}
