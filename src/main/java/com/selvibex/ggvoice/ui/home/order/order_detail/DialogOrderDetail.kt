/*
 * Bottom-sheet order form where the user picks one skill, a quantity and a booking time, and the
 * total price is recomputed on each change. initLogic preselects a skill and fills the header, and
 * the listeners keep choosenBean, the quantity text and order_time in step. Submitting opens
 * DialogOrderConfirm with the total, and only that dialog's confirm button passes the skill id,
 * quantity, remark and time to mActionListener.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.util.ImageLoader
import kotlinx.android.synthetic.main.dialog_order_detail.*

class DialogOrderDetail(var mContext: Context, var orderDetailBean: OrderDetailBean, var mActionListener: (String, String, String, Long) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    // The currently selected skill; it stays null when the bean has no skills.
    var choosenBean: OrderDetailBean.SkillsBean? = null
    // Booking time from the picker; 0 means none chosen, which blocks submit.
    var order_time: Long = 0
    // The adapter is created in initLogic, so setListener only attaches the item listener if
    // initLogic has already run.
    var adapter: OrderDetailSkillAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_order_detail
    }

    override fun show() {

        if (!ActivityUtils.isActivityAlive(mContext))
            return
        super.show()

        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager  // 获取屏幕尺寸
        val p = window?.attributes
        // -1 is MATCH_PARENT, which makes the dialog span the full width at the bottom.
        p?.width = -1
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p

        window?.setGravity(Gravity.BOTTOM)

    }

    override fun initLogic() {

        // Clear every checked flag first, because the same bean objects may carry flags from an
        // earlier display.
        orderDetailBean.skills?.forEach {
            it.checked = false
        }
        if (orderDetailBean.skills == null || orderDetailBean.skills.size == 0) {

        } else {
            var checkPosition = 0
            // Preselect the skill whose id matches the order's skill_id, falling back to index 0.
            // If several match, the last one wins: for ids [a, b, b] with skill_id b, index 2 is
            // picked.
            orderDetailBean.skills.forEachIndexed { index, it ->
                if (StringUtils.equals(orderDetailBean.skill_id, it.skill_id)) {
                    checkPosition = index
                }
            }
            choosenBean = orderDetailBean.skills[checkPosition]
            choosenBean?.checked = true

            ImageLoader.loadImage(mContext, iv_skill, choosenBean?.skill_icon)
            tv_skill_name.text = choosenBean?.skill_name
            tv_price.text = choosenBean?.price
            tv_unit.text = "钻/${choosenBean?.unit}"

            // Compute the initial total from the chosen price and the current quantity text.
            getPrice()
        }

        // The flexbox manager wraps the skill items onto new lines as needed.
        findViewById<RecyclerView>(R.id.rv).layoutManager = FlexboxLayoutManager(mContext)
        adapter = OrderDetailSkillAdapter(orderDetailBean.skills ?: mutableListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))


    }

    override fun setListener() {
        iv_close0.setOnClickListener {
            dismiss()
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val ad = this.adapter?.getItem(position)
            // Keep a single selection by clearing all flags before checking the tapped item.
            orderDetailBean.skills.forEach {
                it.checked = false
            }
            ad?.checked = true
            choosenBean = ad
            // Refresh the whole list so the previously checked item redraws as unchecked.
            this.adapter?.notifyDataSetChanged()
            ImageLoader.loadImage(mContext, iv_skill, choosenBean?.skill_icon)
            tv_skill_name.text = choosenBean?.skill_name
            tv_price.text = choosenBean?.price
            tv_unit.text = "钻/${choosenBean?.unit}"
            getPrice()
        }
        ll_time?.setOnClickListener {
            DialogOrderDetailTimePicker(mContext) { date, hour, minute, time ->
                tv_time.text = "$date $hour:$minute"
                // Record the picked time so submit validation passes; the label shows date, hour
                // and minute.
                order_time = time
            }.show()
        }
        tv_minus.setOnClickListener {
            val value = tv_num.text.toString().toInt()
            // The quantity never drops below 1, so pressing minus at 1 leaves it at 1.
            val newValue = if (value > 1) value - 1 else value
            tv_num.text = newValue.toString()
            getPrice()
        }
        tv_add.setOnClickListener {
            val value = tv_num.text.toString().toInt()
            val newValue = value + 1
            tv_num.text = newValue.toString()
            getPrice()
        }

        btn_submit.setOnClickListener {
            // Refuse to submit until a booking time has been picked.
            if (order_time == 0L) {
                ToastUtils.showShort("请选择预约时间")
                return@setOnClickListener
            }
            DialogOrderConfirm(mContext, tv_price_all.text.toString()) {
                dismiss()
                // Fall back to an empty skill id when no skill is selected.
                val skillId = choosenBean?.skill_id ?: ""
                val neededNumber = tv_num.text.toString()
                val neededRemark = et.text.toString()
                mActionListener.invoke(skillId, neededNumber, neededRemark, order_time)
            }.show()
        }
    }

    private fun getPrice() {
        // The total is the chosen price times the quantity, with a missing price counting as 0. A
        // price of "30" with quantity 3 shows 90.
        tv_price_all.text = ((choosenBean?.price?.toInt() ?: 0) * tv_num.text.toString().toInt()).toString()
    }

    override fun processLogic() {
    }


}
