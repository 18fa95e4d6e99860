/*
 * Screen for choosing a start and end day and copying a revenue-export link for the current room
 * to the clipboard, to be opened in a desktop browser. Each day is kept as separate year, month
 * (1-based) and day fields that start at today. The pickers update both these fields and the
 * labels, and submit packs the fields into integers to compare before building the URL from the
 * label text.
 */
package com.selvibex.ggvoice.ui.mine.revenue_data

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.android.synthetic.main.activity_revenue_data.*
import java.util.Calendar

class RevenueDataActivity:BaseActivity<RevenueDataContract.Present>(),RevenueDataContract.View{
    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getMPresenter(): RevenueDataContract.Present {
        return RevenueDataPresent().apply {
            attachView(this@RevenueDataActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_revenue_data
    }


    override fun initAll() {
        tv_title.text = "房间营收数据"
        p_id = intent?.getStringExtra("p_id") ?: ""

        // the current room id takes precedence over the extra
        p_id = MyApplication.getInstance().getPlayId()
        // Both labels show today, in the same unpadded format the pickers write.
        tv_start_time.text = "$year1-$monthOfYear1-$dayOfMonth1"
        tv_end_time.text = "$year2-$monthOfYear2-$dayOfMonth2"
    }

    override fun setListener() {

        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_start_time.setOnClickListener {
            val mCalendar = Calendar.getInstance()
            val mDatePickerDialog = DatePickerDialog(this,
                    object : DatePickerDialog.OnDateSetListener{
                        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                            // DatePicker months are 0-based, so one is added for both the label
                            // and the stored month.
                            tv_start_time.text = "$year-${monthOfYear + 1}-$dayOfMonth"
                            year1 = year
                            monthOfYear1 = monthOfYear + 1
                            dayOfMonth1 = dayOfMonth
                        }

                    },
                    mCalendar[Calendar.YEAR],
                    mCalendar[Calendar.MONTH],
                    mCalendar[Calendar.DAY_OF_MONTH])
            mDatePickerDialog.show()
        }

        tv_end_time.setOnClickListener {
            val mCalendar = Calendar.getInstance()
            val mDatePickerDialog = DatePickerDialog(this,
                    object : DatePickerDialog.OnDateSetListener{
                        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                            // The pick is packed like now_time, so month 3, day 5 adds 305 to the
                            // year times 10000 and a later day always gives a larger number. Days
                            // after today are refused and the previous end stays.
                            if (now_time < year*10000+(monthOfYear+1)*100+(dayOfMonth)){
                                ToastUtils.showShort("结束日期不能大于当前日期")
                                return
                            }
                            tv_end_time.text = "$year-${monthOfYear + 1}-$dayOfMonth"
                            year2 = year
                            monthOfYear2 = monthOfYear + 1
                            dayOfMonth2 = dayOfMonth
                        }

                    },
                    mCalendar[Calendar.YEAR],
                    mCalendar[Calendar.MONTH],
                    mCalendar[Calendar.DAY_OF_MONTH])
            mDatePickerDialog.show()
        }
        btn_submit.setOnClickListener {
            val start =year1*10000+ monthOfYear1*100+dayOfMonth1
            val end =year2*10000+ monthOfYear2*100+dayOfMonth2
            // An end on the same day as the start passes; only an end before the start is refused.
            if (end - start < 0){
                ToastUtils.showShort("开始日期不能大于结束日期")
                return@setOnClickListener
            }
            // The query carries the room id as p_id and the label text, which is year-month-day
            // with no zero padding. Nothing is requested here; the link is only copied.
            ClipboardUtils.copyText(UrlUtils().APIHTTP+"/index/datacount/explode?p_id=$p_id&starttime=${tv_start_time.text}&endtime=${tv_end_time.text}")
            // The tip shows as a success and closes after 3000 ms.
            TipDialog.show("已复制,请将下载链接粘贴\n到pc浏览器进行下载",
                WaitDialog.TYPE.SUCCESS,3000);
        }
    }

    override fun processLogic() {

    }

    override fun getContext(): Context {
        return mContext
    }


    var p_id:String = ""
    /**
     * Kotlin runs property initializers in declaration order, so calendar must stay above the
     * fields that read it.
     */
    val calendar = Calendar.getInstance();
    var year0  = calendar.get(Calendar.YEAR);
    var monthOfYear0 = calendar.get(Calendar.MONTH)+1;
    var dayOfMonth0 = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Today packed as year*10000 + month*100 + day. It is computed once, when the activity object
     * is built, and is the upper bound for the end day.
     */
    var now_time = year0*10000+monthOfYear0*100+(dayOfMonth0)

    /**
     * Fields ending in 1 hold the start day and those ending in 2 the end day; both start at
     * today, matching the labels set in initAll.
     */
    var year1  = calendar.get(Calendar.YEAR);
    var year2  = calendar.get(Calendar.YEAR);
    var monthOfYear1 = calendar.get(Calendar.MONTH)+1;
    var monthOfYear2 = calendar.get(Calendar.MONTH)+1;
    var dayOfMonth1 = calendar.get(Calendar.DAY_OF_MONTH);
    var dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
}
