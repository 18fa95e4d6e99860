/*
 * A bottom-sheet dialog for picking an appointment time. A wheel offers 今天 or 明天 and swaps between
 * two time wheels: one starts at the current hour and minute, the other covers the whole day.
 * initLogic builds all three pickers, and the confirm handler in setListener reads them, so the
 * pickers must exist before a click arrives. Confirming passes the day label, hour, minute and a
 * millisecond timestamp to mActionListener, then closes the dialog.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cn.qqtheme.framework.picker.SinglePicker
import cn.qqtheme.framework.picker.TimePicker
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import java.text.SimpleDateFormat
import java.util.Calendar

class DialogOrderDetailTimePicker(var mContext: Context,
                                  var mActionListener: (day: String?,hour: String?,minute: String?,makeTime: Long) -> Unit
    )
    : BaseDialog(mContext, R.style.custom_dialog) {
    var adapter: OrderDetailSkillAdapter? = null
    var picker: SinglePicker<String>? = null//日期
    /**
     * Time wheel used for 今天; its range starts at the current time, so earlier times today cannot
     * be picked.
     */
    var picker1: TimePicker? = null//时间
    /**
     * Time wheel used for 明天, with no range limit and preselected to the current hour and minute.
     */
    var picker2: TimePicker? = null//时间
    /**
     * Captured once when the dialog object is created, so the range start and preselection reflect
     * that moment rather than when the dialog is shown.
     */
    var calendar = Calendar.getInstance()
    override fun show() {
        // Skips showing when the hosting activity is no longer alive, so no window is attached to
        // a finished activity.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val manager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes

        // Applied after super.show(): the window is stretched to full width, sized to its content
        // and anchored to the bottom edge.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_order_detail_time_picker
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        picker = SinglePicker(mContext as Activity, arrayListOf("今天", "明天"))
        findViewById<LinearLayout>(R.id.ll_date).addView(picker?.contentView)

        picker1 = TimePicker(mContext as Activity)
        picker1?.setRangeStart(calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE])


        picker2 = TimePicker(mContext as Activity)
        picker2?.setSelectedItem(calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE])


        findViewById<LinearLayout>(R.id.ll_time).addView(picker1?.contentView)
        findViewById<LinearLayout>(R.id.ll_time2).addView(picker2?.contentView)

        // Index 0 is 今天 and index 1 is 明天, matching the list order above; only the matching time
        // wheel stays visible.
        picker?.setOnWheelListener { index, item ->
            when(index){
                0 -> {
                    findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_time2).visibility = View.GONE
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_time2).visibility = View.VISIBLE
                }
            }
        }

    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener { _ ->
            dismiss()

        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener { _ ->
            if(picker?.selectedItem == "今天"){
                // The selected hour and minute are spliced into the pattern as literal text, since
                // digits and colons are not format letters. With 09 and 30 the pattern becomes
                // yyyy-MM-dd 09:30:00, the current date is filled in, and string2Millis parses the
                // result back into epoch milliseconds.
                val time = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd ${picker1?.selectedHour}:${picker1?.selectedMinute}:00"))
                mActionListener?.invoke(picker?.selectedItem,picker1?.selectedHour,picker1?.selectedMinute,TimeUtils.string2Millis(time))
                dismiss()
            }else{
                // Same composition as the 今天 branch, with the time taken from picker2 and one day
                // added for 明天.
                val time = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd ${picker2?.selectedHour}:${picker2?.selectedMinute}:00"))
                // TimeConstants.DAY is one day in milliseconds, which moves today's date at the
                // chosen time to the same time tomorrow.
                mActionListener?.invoke(picker?.selectedItem,picker2?.selectedHour,picker2?.selectedMinute,TimeUtils.string2Millis(time) + TimeConstants.DAY)
                dismiss()
            }

        }

    }


}
