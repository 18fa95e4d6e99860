/*
 * Adapter that binds each MyOrderGrapBean to an item_my_order_grap row. convert first fills the
 * texts and images and registers the clickable child ids, so the host can handle them through the
 * adapter's child click listener. It then hides every action button and shows only those that fit
 * the order's status. The type given to the constructor only decides whether the review button can
 * appear.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_post

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.my_order.my_order_grap.MyOrderGrapBean
import com.selvibex.ggvoice.util.ImageLoader

/**
 * type is mutable, so the host can change it, and rows bound after that use the new value.
 */
class MyOrderPostChildAdapter(data: MutableList<MyOrderGrapBean>, var type: Int
) : BaseQuickAdapter<MyOrderGrapBean,BaseViewHolder>(R.layout.item_my_order_grap,data) {

    override fun convert(helper: BaseViewHolder?, item: MyOrderGrapBean?) {

        //头像
        ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_head),item?.avatar)
        //技能头像
        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv_skill_image),item?.skill_image)
        //昵称
        helper?.setText(R.id.tv_nick_name,item?.nickname)
                //名字
                ?.setText(R.id.tv_skill_name,item?.skill_name)
                //价格
                ?.setText(R.id.tv_skill_price,"${item?.price}钻/${item?.skill_unit}")
                //订单号
                ?.setText(R.id.tv_order_num,"订单编号："+item?.order_no)
                //下单时间
                ?.setText(R.id.tv_order_create_time,"下单时间："+item?.createtime)
                //描述
                ?.setText(R.id.tv_remarks,item?.describe)
                ?.setText(R.id.tv_order_time,"预约时间："+item?.make_time)
                //订单状态
                ?.setText(R.id.tv_order_status,item?.status_text)
                ?.addOnClickListener(R.id.tv_cancel)//取消
                    ?.addOnClickListener(R.id.tv_pay)//支付
                    ?.addOnClickListener(R.id.tv_value)//评价
                    ?.addOnClickListener(R.id.tv_grap)//抢单
                    ?.addOnClickListener(R.id.iv_call)//打电话
                    ?.addOnClickListener(R.id.tv_completed)//确认完成
                    ?.addOnClickListener(R.id.ll_order_info)//订单详情
                    ?.addOnClickListener(R.id.iv_head)//头像

        // These views are fetched again so that their visibility and colour can be set by status
        // below.
        val tvOrderStatus = helper?.getView<TextView>(R.id.tv_order_status)
        val tvCancel = helper?.getView<TextView>(R.id.tv_cancel)
        val tvPay = helper?.getView<TextView>(R.id.tv_pay)
        val tvValue = helper?.getView<TextView>(R.id.tv_value)
        val tvGrap = helper?.getView<TextView>(R.id.tv_grap)
        val tvCompleted = helper?.getView<TextView>(R.id.tv_completed)

        // Rows are recycled, so every button is reset here. Without this, a row reused from
        // another order could keep that order's buttons or cancel label.
        tvCancel?.text = "取消订单"
        tvCancel?.visibility = View.GONE
        tvPay?.visibility = View.GONE
        tvValue?.visibility = View.GONE
        tvGrap?.visibility = View.GONE
        tvCompleted?.visibility = View.GONE

        // Status 0 shows cancel and pay, 2 shows confirm-complete, and 3 shows review only when
        // type is 1. Statuses 1 and -2 only change the colour. For any other status the colour is
        // not set, so it stays as the recycled row left it. The grab button is never shown here.
        when(item?.status){
            0->{

                tvCancel?.visibility = View.VISIBLE
                tvPay?.visibility = View.VISIBLE
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            1->{
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            2->{
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_3f7af3))
                tvCompleted?.visibility = View.VISIBLE

            }
            3->{
                if (type == 1)
                tvValue?.visibility = View.VISIBLE

                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))

            }
            -2->{
                tvOrderStatus?.setTextColor(mContext.resources.getColor(R.color.color_99))
            }
        }

        // This runs after the status switch, so it overrides it: with status 3, type 1 and
        // is_comment 1, the review button ends up hidden.
        if (item?.is_comment == 1)//是否已经评论
            tvValue?.visibility = View.GONE

    }

}
