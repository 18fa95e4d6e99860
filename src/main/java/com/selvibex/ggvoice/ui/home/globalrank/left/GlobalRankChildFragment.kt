/*
 * Shows one ranking page from the "type" argument. initAll sets up the adapter and asks the
 * presenter for the list; the response comes back through getUserCharmRankList. That method starts
 * a countdown from redtime seconds and fills the three podium groups from the first three entries.
 * It then hands the remaining entries to the adapter, whose +4 numbering depends on those three
 * having been removed. When the countdown finishes it refetches the list, which runs the same path
 * again. Tapping a row or a podium ring opens PersonalCenterActivity with that entry's user_to_id.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.ImageLoader

import kotlinx.android.synthetic.main.fragment_global_rank_left_child.*

import org.jetbrains.anko.support.v4.startActivity

class GlobalRankChildFragment : BaseFragment<GlobalRankChildContract.Present>(), GlobalRankChildContract.View {
    override fun getContext(): Context {
        return mContext
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_global_rank_left_child
    }

    /**
     * Attaching this fragment is what routes the presenter's success callback to
     * getUserCharmRankList and its failure to onError.
     */
    override fun getMPresenter(): GlobalRankChildContract.Present {
        return GlobalRankChildPresent().apply {
            attachView(this@GlobalRankChildFragment)
        }
    }

    /**
     * While p is 1 the response replaces the list and the podium; any other value appends the
     * response instead.
     */
    var p = 1 //页码

    companion object {
        fun newInstance(args: Bundle?): GlobalRankChildFragment {
            val fragment = GlobalRankChildFragment()
            fragment.arguments = args
            return fragment
        }

    }

    var type = 1
    override fun initAll() {
        // The fallback of 1 applies only when arguments is null; a bundle without "type" gives 0
        // from Bundle.getInt.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = GlobalRankChildAdapter(
            ArrayList(), type
        ).apply {
            bindToRecyclerView(rv)
        }
        // The type is sent as the request's time parameter.
        mPresenter?.getUserCharmRankList(type)
    }

    override fun setListener() {
        // If getItem returns null, user_id is passed as null.
        adapter?.setOnItemClickListener { _, _, position ->
            val data = adapter?.getItem(position)
            startActivity<PersonalCenterActivity>(
                "user_id" to data?.user_to_id
            )
        }

    }

    /**
     * onEmpty and onError both step p back by one; getUserCharmRankList reads p to choose between
     * replacing and appending.
     */
    override fun onEmpty() {
        p--
    }

    override fun onError() {
        p--
    }

    override fun processLogic() {

    }

    var adapter: GlobalRankChildAdapter? = null

    var countDownTimer: CountDownTimer? = null
    /**
     * Each response creates and starts a new CountDownTimer and stores it in countDownTimer.
     */
    override fun getUserCharmRankList(datas: GlobalRankBean?) {

        // The length is redtime seconds times 1000 in milliseconds, ticking once a second. For
        // example, a redtime of 90 runs for 90000 ms. A null bean uses 10000000 seconds.
        countDownTimer = object : CountDownTimer(
            (
                    if (datas == null)
                        10000000
                    else
                        datas.redtime)
                    * 1000,
            1000
        ) {
            @SuppressLint("SetTextI18n")
            override fun onTick(mss: Long) {
                // Splits the remaining milliseconds into whole units. For example, 90061000 ms
                // gives 1 day and 3661000 ms left over, which is 1 hour, then 61000 ms, which is 1
                // minute, then 1 second.
                val msec_of_one_day = 24 * 60 * 60 * 1000
                val msec_of_one_hour = 60 * 60 * 1000
                val msec_of_one_minute = 60 * 1000
                val day = mss / msec_of_one_day.toLong()
                var remainder = mss - day * msec_of_one_day
                val hour = remainder / msec_of_one_hour
                //计算剩下的时间
                remainder -= hour * msec_of_one_hour
                val minute = remainder / msec_of_one_minute
                remainder -= minute * msec_of_one_minute
                val second = remainder / 1000
                var dayString = day.toString()
                var hourString = hour.toString()
                var minuteString = minute.toString()
                var secondString = second.toString()

                // Padding to two digits makes each zero unit read "00", which the checks below
                // compare against.
                if (dayString.length < 2)
                    dayString = "0$dayString"
                if (hourString.length < 2)
                    hourString = "0$hourString"
                if (minuteString.length < 2)
                    minuteString = "0$minuteString"
                if (secondString.length < 2)
                    secondString = "0$secondString"
                var temp = ""


                // Zero units are left out, so 3661000 ms shows "01时01分01秒" and 60000 ms shows
                // "01分". An empty result, under one second, shows "0秒".
                if (!StringUtils.equals(dayString, "00"))//天
                    temp += "${dayString}天"
                if (!StringUtils.equals(hourString, "00"))
                    temp += "${hourString}时"
                if (!StringUtils.equals(minuteString, "00"))
                    temp += "${minuteString}分"
                if (!StringUtils.equals(secondString, "00"))
                    temp += "${secondString}秒"
                tv_end_time.text = if (temp.isNullOrEmpty()) "0秒" else temp

            }

            // Refetching calls getUserCharmRankList again, which starts the next countdown.
            override fun onFinish() {
                mPresenter?.getUserCharmRankList(type)
            }
        }
        countDownTimer?.start()
        try {
            val datas1 = datas?.data

            // On the first page, an empty response clears the list and shows layout_empty.
            // Otherwise the first three entries fill the podium views.
            if (p == 1) {
                if (datas1.isNullOrEmpty()) {
                    adapter?.setNewData(ArrayList())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    if (datas1.size >= 1) {
                        group1?.visibility = View.VISIBLE
                        val item1 = datas1[0]
                        ImageLoader.loadHead(mContext, riv_rank1, item1.avatar.toString())
                        tv_name_1.text = item1.nickname.toString()
                        tv_mei_li_1.text = item1.total_price.toString()
                        // Each listener captures its own item, so a later response rebinds the
                        // ring to the new entry.
                        iv_rank_ring1.setOnClickListener {
                            startActivity<PersonalCenterActivity>(
                                "user_id" to item1.user_to_id
                            )
                        }
                    }
                    if (datas1.size >= 2) {
                        group2.visibility = View.VISIBLE
                        val item = datas1[1]
                        ImageLoader.loadHead(mContext, riv_rank2, item.avatar.toString())
                        tv_name_2.text = item.nickname.toString()
                        tv_mei_li_2.text = item.total_price.toString()
                        iv_rank_ring2.setOnClickListener {
                            startActivity<PersonalCenterActivity>(
                                "user_id" to item.user_to_id
                            )
                        }
                    }
                    if (datas1.size >= 3) {
                        group3.visibility = View.VISIBLE
                        val item = datas1[2]
                        ImageLoader.loadHead(mContext, riv_rank3, item.avatar.toString())
                        tv_name_3.text = item.nickname.toString()
                        tv_mei_li_3.text = item.total_price.toString()
                        iv_rank_ring3.setOnClickListener {
                            startActivity<PersonalCenterActivity>(
                                "user_id" to item.user_to_id
                            )
                        }

                    }

                    // The first three entries are removed in place from the bean's list so that
                    // the adapter holds rank 4 onward. With one to three entries the adapter list
                    // is emptied, because the podium shows them all.
                    if (datas1.size >= 4) {
                        datas1.removeAt(0);
                        datas1.removeAt(0);
                        datas1.removeAt(0);

                        adapter?.setNewData(datas1)
                    } else {
                        adapter?.setNewData(ArrayList())
                    }
                }
            } else {
                // On later pages an empty response steps p back by one; otherwise the entries are
                // appended.
                if (datas1.isNullOrEmpty()) {
                    p--
                } else {

                    adapter?.addData(datas1)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Cancelling stops onTick from writing tv_end_time and onFinish from refetching after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }

    }


}
