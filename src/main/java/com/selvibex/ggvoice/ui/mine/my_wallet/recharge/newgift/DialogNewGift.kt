/*
 * Shows a bottom-sheet style dialog with five gift bag pages, each with a tab, a status label and
 * a claim button. initAll asks the presenter for the bag list, and the presenter answers through
 * getBaglist. The first answer starts a countdown, fills page 0 and builds the pager; later
 * answers only refresh the labels and buttons. A page change or a reload decides which of three
 * buttons is visible and which bag id the claim button sends. After a claim, getBagGift reloads
 * the list so the labels catch up.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.dialog_new_gift.*

import java.util.concurrent.TimeUnit

/**
 * Acts as the View side of NewGiftContract: the presenter it creates calls back into getBaglist
 * and getBagGift, and the shared fields below carry state between those callbacks and the page
 * listener.
 */
class DialogNewGift : BaseDialogFragment<NewGiftContract.Present>(), NewGiftContract.View{
    /**
     * Runs after super.onStart, when the dialog window exists: it clears the background and pins
     * the dialog to the bottom at full width and 95% of screen height, e.g. 2000 px tall gives
     * 1900.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 95 / 100)
        dialog!!.window?.setWindowAnimations(R.style.custom_dialog)
    }

    /**
     * Each call builds a fresh presenter and attaches this dialog, so the presenter's results come
     * back to this instance.
     */
    override fun getMPresenter(): NewGiftContract.Present {
        val present = NewGiftPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_new_gift
    }


    override fun initAll() {
        // Loads the bag list asynchronously; nothing on screen is filled until getBaglist is
        // called back.
        mPresenter?.getBaglist()
    }

    /**
     * Created once, on the first getBaglist call, and cancelled and cleared in both onDismiss and
     * onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the id of the bag on the page now shown; btn_submit2 sends it, and it falls back to an
     * empty string when the bean or its entry is missing.
     */
    private var bag_id: String = ""
    /**
     * Lets getBaglist run its one-time setup (timer, page state, fragments) only once. Later
     * reloads, such as after a claim, refresh the status labels and the current page's buttons.
     */
    private var first_open: Boolean = true
    /**
     * The most recently loaded bean, read by the page listener.
     */
    private var mBean: NewGiftBean? = null
    /**
     * Tabs tv1 to tv5 map to pages 0 to 4. Only one of the three submit buttons is visible at a
     * time (see setButtonStatus): the first closes, the second claims bag_id, the third only shows
     * a toast.
     */
    override fun setListener() {
        tv1.setOnClickListener {
            svp.setCurrentItem(0, true)
        }
        tv2.setOnClickListener {
            svp.setCurrentItem(1, true)
        }
        tv3.setOnClickListener {
            svp.setCurrentItem(2, true)
        }
        tv4.setOnClickListener {
            svp.setCurrentItem(3, true)
        }
        tv5.setOnClickListener {
            svp.setCurrentItem(4, true)
        }
        btn_submit.setOnClickListener {
            dismiss()
        }
        btn_submit2.setOnClickListener {
            mPresenter?.getBagGift(bag_id)
        }
        btn_submit3.setOnClickListener {
            ToastUtils.showShort("已领取")
        }

        iv_dialog_close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Filled by initFragment with five pages, held together with the adapter built from them.
     */
    private var mFragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    /**
     * Builds five NewGiftFragment pages, each given its page number under the "index" key. The
     * listener reads mBean rather than the bean argument, so data from later reloads is what a
     * page change shows. offscreenPageLimit 2 keeps two pages on each side alive.
     */
    @SuppressLint("SetTextI18n")
    fun initFragment(bean: NewGiftBean?) {
        val args1 = Bundle()
        args1.putInt("index", 0)
        val fragment1 = NewGiftFragment.newInstance(args1)
        val args2 = Bundle()
        args2.putInt("index", 1)
        val fragment2 = NewGiftFragment.newInstance(args2)
        val args3 = Bundle()
        args3.putInt("index", 2)
        val fragment3 = NewGiftFragment.newInstance(args3)
        val args4 = Bundle()
        args4.putInt("index", 3)
        val fragment4 = NewGiftFragment.newInstance(args4)
        val args5 = Bundle()
        args5.putInt("index", 4)
        val fragment5 = NewGiftFragment.newInstance(args5)
        mFragments = arrayOf(fragment1, fragment2, fragment3, fragment4, fragment5)
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.adapter = adapter
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Assumes bagInfo has an entry for every page index; get(position) on a shorter list
            // throws rather than returning null.
            override fun onPageSelected(position: Int) {
                setGiftStatus(position, mBean)
                tv_reduction.text = mBean?.bagInfo?.get(position)?.desc?.replace("需单笔", "")
                bag_id = mBean?.bagInfo?.get(position)?.id ?: ""
            }

        })
        // Page 0's buttons, text and bag_id were already set by getBaglist before this method ran.
        svp.currentItem = 0
    }

    @SuppressLint("SetTextI18n")
    override fun getBaglist(bean: NewGiftBean?) {
        mBean = bean
        if (first_open) {
            // Default length in seconds, used only when the bean is null; otherwise redtime
            // supplies the seconds.
            var dur = 10000000L
            if (bean != null) {
                dur = (bean.redtime).toLong()
            }
            // Converts seconds to milliseconds for CountDownTimer, e.g. redtime 90061 becomes
            // 90061000 ms.
            countDownTimer(dur * 1000)
            setButtonStatus(0, bean)
            tv_reduction.text = bean?.bagInfo?.get(0)?.desc?.replace("需单笔", "")
            bag_id = bean?.bagInfo?.get(0)?.id ?: ""
            initFragment(bean)
            first_open = false
        } else {
            setButtonStatus(svp.currentItem, bean)
            bag_id = bean?.bagInfo?.get(svp.currentItem)?.id ?: ""
        }
        // Index 0 to 4 maps to tv_status1 to tv_status5. Status 0 or 1 gets the first background
        // and text, status 2 the second. Other statuses, and entries past index 4, leave their
        // label as it was.
        if (bean != null && bean.bagInfo != null) {
            bean.bagInfo!!.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        when (item.status) {
                            0, 1 -> {
                                tv_status1.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                                tv_status1.text = "未领"
                            }
                            2 -> {
                                tv_status1.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                                tv_status1.text = "已领"
                            }
                        }
                    }
                    1 -> {
                        when (item.status) {
                            0, 1 -> {
                                tv_status2.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                                tv_status2.text = "未领"
                            }
                            2 -> {
                                tv_status2.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                                tv_status2.text = "已领"
                            }
                        }
                    }
                    2 -> {
                        when (item.status) {
                            0, 1 -> {
                                tv_status3.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                                tv_status3.text = "未领"
                            }
                            2 -> {
                                tv_status3.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                                tv_status3.text = "已领"
                            }
                        }
                    }
                    3 -> {
                        when (item.status) {
                            0, 1 -> {
                                tv_status4.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                                tv_status4.text = "未领"
                            }
                            2 -> {
                                tv_status4.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                                tv_status4.text = "已领"
                            }
                        }
                    }
                    4 -> {
                        when (item.status) {
                            0, 1 -> {
                                tv_status5.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                                tv_status5.text = "未领"
                            }
                            2 -> {
                                tv_status5.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                                tv_status5.text = "已领"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter after a claim; the reload reaches getBaglist with first_open already
     * false, so only the refresh branch runs.
     */
    override fun getBagGift() {
        mPresenter.getBaglist()
    }

    @SuppressLint("SetTextI18n")
    private fun countDownTimer(duration: Long) {
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var result = ""
                // Splits the remainder field by field. For 90061000 ms: 1 day, leaving 3661000 ms;
                // 1 hour, leaving 61000; 1 minute; 1 second.
                val day = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished - TimeUnit.DAYS.toMillis(day))
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.DAYS.toMillis(day) - TimeUnit.HOURS.toMillis(hours))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(
                        millisUntilFinished - TimeUnit.DAYS.toMillis(day) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

                var mDay = day.toString()
                var mHour = hours.toString()
                var mMinute = minutes.toString()
                var mSecond = seconds.toString()


                // Pads single digits to two; a day count of 100 or more stays as it is.
                if (mDay.length < 2) {
                    mDay = "0$mDay"
                }
                if (mHour.length < 2) {
                    mHour = "0$mHour"
                }
                if (mMinute.length < 2) {
                    mMinute = "0$mMinute"
                }
                if (mSecond.length < 2) {
                    mSecond = "0$mSecond"
                }
                // Leaves out each part equal to zero, even one in the middle. For 3660000 ms, day
                // and second are zero, so only "01" with the hour unit and "01" with the minute
                // unit remain.
                if (!StringUtils.equals(mDay, "00")) {
                    result += "${mDay}天"
                }
                if (!StringUtils.equals(mHour, "00")) {
                    result += "${mHour}时"
                }
                if (!StringUtils.equals(mMinute, "00")) {
                    result += "${mMinute}分"
                }
                if (!StringUtils.equals(mSecond, "00")) {
                    result += "${mSecond}秒"
                }
                // Under one second every part is zero, so a fixed zero-seconds text is shown
                // instead of nothing.
                if (result.isEmpty()) {
                    result = "0秒"
                }
                tv_new_gift_end_time.text = "限时七天，剩余$result"

            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer?.start()

    }

    /**
     * Gives the selected tab the 692ce1 drawable and the other four the 511ab5 drawable, then
     * updates the buttons. A position outside 0 to 4 leaves the tabs as they were but still
     * reaches setButtonStatus.
     */
    private fun setGiftStatus(position: Int, bean: NewGiftBean?) {
        when (position) {
            0 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            1 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            2 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            3 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            4 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
            }
        }
        setButtonStatus(position, bean)
    }

    /**
     * Status 0 shows btn_submit, status 1 shows btn_submit2 and status 2 shows btn_submit3, hiding
     * the other two in each case. A null bean or list, or any other status, leaves visibility
     * unchanged.
     */
    private fun setButtonStatus(position: Int, bean: NewGiftBean?) {
        when (bean?.bagInfo?.get(position)?.status) {
            0 -> {
                btn_submit.visibility = View.VISIBLE
                btn_submit2.visibility = View.GONE
                btn_submit3.visibility = View.GONE
            }
            1 -> {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.VISIBLE
                btn_submit3.visibility = View.GONE
            }
            2 -> {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.GONE
                btn_submit3.visibility = View.VISIBLE
            }
        }
    }


    override fun processLogic() {

    }

    /**
     * Cancels the timer so that no tick writes to views and no onFinish calls dismiss after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Cancels before super.onDismiss. The null check together with the clearing lets this and
     * onDestroy both run, in either order, without cancelling twice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * Passes the given bundle through as the fragment arguments, unchanged.
         */
        fun newInstance(args: Bundle?): DialogNewGift {
            val f = DialogNewGift()

            f.arguments = args
            return f
        }
    }
}
