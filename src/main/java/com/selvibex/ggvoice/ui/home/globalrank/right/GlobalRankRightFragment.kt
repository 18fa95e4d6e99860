/*
 * Shows a global ranking page and refreshes it when a countdown ends. On init it reads a "type"
 * argument, binds an empty adapter to the RecyclerView and asks the presenter for that type's
 * list. The presenter answers through getList. The first three entries fill three separate podium
 * slots and the rest go into the RecyclerView, and tapping a slot or row opens
 * PersonalCenterActivity with that user's user_id. Each getList call also starts a countdown from
 * the bean's redtime that writes the remaining time into tv_end_time and requests the same list
 * again when it finishes.
 */
package com.selvibex.ggvoice.ui.home.globalrank.right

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
import kotlinx.android.synthetic.main.fragment_global_rank_right.*
import org.jetbrains.anko.support.v4.startActivity

class GlobalRankRightFragment : BaseFragment<GlobalRankRightContract.Present>(),
    GlobalRankRightContract.View {

    /**
     * Replaced on every getList call; onDestroy cancels only the timer held here.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Page counter: getList builds the podium and list only when p is 1, and onEmpty, onError and
     * empty later pages decrement it.
     */
    var p = 1

    /**
     * Sent with every presenter request, including the refresh when the countdown finishes.
     */
    var type = 1

    var adapter: GlobalRankChildRightAdapter? = null

    companion object {
        fun newInstance(args: Bundle?): GlobalRankRightFragment {
            val intance = GlobalRankRightFragment()
            intance.arguments = args
            return intance
        }
    }

    override fun initAll() {
        // Bundle.getInt yields 0 when a non-null bundle lacks "type", so the fallback 1 applies
        // only when arguments is null.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = GlobalRankChildRightAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
        mPresenter?.getList(type)
    }

    override fun setListener() {
        // Rows hold ranks four onward, because getList removes the first three entries before
        // setNewData, so row 0 is the fourth-ranked user.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            startActivity<PersonalCenterActivity>("user_id" to bean?.user_id)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): GlobalRankRightContract.Present {
        return GlobalRankRightPresent().apply { attachView(this@GlobalRankRightFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_global_rank_right
    }

    override fun processLogic() {

    }

    override fun onEmpty() {
        p--
    }

    override fun onError() {
        p--
    }

    override fun getList(bean: GlobalRankRightBean?) {
        // redtime is in seconds and is turned into milliseconds for the timer; a null bean or
        // redtime falls back to 10000000 seconds.
        val d = bean?.redtime ?: 10000000
        countDownTimer = object : CountDownTimer(
            d * 1000, 1000
        ) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 计算出剩余天数
                var leaveDays =
                    millisUntilFinished / (1000 * 60 * 60 * 24)
                // 计算出剩余小时
                var leaveHours =
                    millisUntilFinished - leaveDays * (1000 * 60 * 60 * 24)
                leaveHours /= 1000 * 60 * 60
                // 计算剩余分钟
                var leaveMinutes =
                    millisUntilFinished - leaveDays * (1000 * 60 * 60 * 24) - leaveHours * (1000 * 60 * 60)
                leaveMinutes /= (1000 * 60).toLong()
                // 计算剩余秒数
                var leaveSeconds =
                    millisUntilFinished - leaveDays * (1000 * 60 * 60 * 24) - leaveHours * (1000 * 60 * 60) - leaveMinutes * (1000 * 60)
                leaveSeconds /= 1000
                // Padding to two digits lets the "00" checks below detect zero units; day counts
                // of 100 or more stay unpadded.
                var days = leaveDays.toString()
                if (days.length < 2) {
                    days = "0$days"
                }
                var hours = leaveHours.toString()
                if (hours.length < 2) {
                    hours = "0$hours"
                }
                var minutes = leaveMinutes.toString()
                if (minutes.length < 2) {
                    minutes = "0$minutes"
                }
                var seconds = leaveSeconds.toString()
                if (seconds.length < 2) {
                    seconds = "0$seconds"
                }
                // Zero units are skipped anywhere in the string, so 3601000 ms shows "01时01秒", and
                // an all-zero time shows "0秒".
                var sb = ""
                if (!StringUtils.equals(days, "00")) {
                    sb += "${days}天"
                }
                if (!StringUtils.equals(hours, "00")) {
                    sb += "${hours}时"
                }
                if (!StringUtils.equals(minutes, "00")) {
                    sb += "${minutes}分"
                }
                if (!StringUtils.equals(seconds, "00")) {
                    sb += "${seconds}秒"
                }
                if (sb.isEmpty()) {
                    sb = "0秒"
                }
                tv_end_time.text = sb
            }

            override fun onFinish() {
                // Fetches the same type again, and the resulting getList starts a fresh countdown.
                mPresenter?.getList(type)
            }
        }
        countDownTimer?.start()
        val list = bean?.data
        // The timer above is already started, so even an empty response keeps the countdown
        // running.
        if (p == 1) {
            // Clears the list and shows the empty layout; podium groups keep whatever visibility
            // they already had.
            if (list.isNullOrEmpty()) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
                return
            }
            if (list.size >= 1) {
                val bean1 = list[0]
                group1?.visibility = View.VISIBLE
                ImageLoader.loadHead(
                    mContext,
                    riv_rank1,
                    bean1?.avatar ?: ""
                )
                // The small avatar is made INVISIBLE rather than GONE when there is no avatar, so
                // the podium keeps its layout space.
                if (!bean1?.avatar.isNullOrEmpty()) {
                    riv_child1.visibility = View.VISIBLE
                    ImageLoader.loadHead(
                        mContext,
                        riv_child1,
                        bean1?.avatar ?: ""
                    )
                } else {
                    riv_child1.visibility = View.INVISIBLE
                }
                tv_name_1.text = bean1.nickname.toString()
                tv_mei_li_1.text = bean1.total_price.toString()
                // Each ring listener captures its own entry, so a later getList with new data
                // replaces it with the new user's id.
                iv_rank_ring1.setOnClickListener {
                    startActivity<PersonalCenterActivity>("user_id" to bean1?.user_id)
                }
            }
            // Same filling as slot one, for the second-ranked entry.
            if (list.size >= 2) {
                val bean1 = list[1]
                group2?.visibility = View.VISIBLE
                ImageLoader.loadHead(
                    mContext,
                    riv_rank2,
                    bean1.avatar.toString()
                )
                if (!bean1.avatar.isNullOrEmpty()) {
                    riv_child2.visibility = View.VISIBLE
                    ImageLoader.loadHead(
                        mContext,
                        riv_child2,
                        bean1.avatar ?: ""
                    )
                } else {
                    riv_child2.visibility = View.INVISIBLE
                }
                tv_name_2.text = bean1.nickname.toString()
                tv_mei_li_2.text = bean1.total_price.toString()
                iv_rank_ring2.setOnClickListener {
                    startActivity<PersonalCenterActivity>("user_id" to bean1?.user_id)
                }
            }
            // Same filling as slot one, for the third-ranked entry.
            if (list.size >= 3) {
                val bean1 = list[2]
                group3?.visibility = View.VISIBLE
                ImageLoader.loadHead(
                    mContext,
                    riv_rank3,
                    bean1.avatar.toString()
                )
                if (!bean1.avatar.isNullOrEmpty()) {
                    riv_child3.visibility = View.VISIBLE
                    ImageLoader.loadHead(
                        mContext,
                        riv_child3,
                        bean1.avatar ?: ""
                    )
                } else {
                    riv_child3.visibility = View.INVISIBLE
                }
                tv_name_3.text = bean1.nickname.toString()
                tv_mei_li_3.text = bean1.total_price.toString()
                iv_rank_ring3.setOnClickListener {
                    startActivity<PersonalCenterActivity>("user_id" to bean1?.user_id)
                }
            }
            // The three removals change bean.data itself, leaving only rank four onward for the
            // adapter; with one to three entries the list is cleared instead.
            if (list.size >= 4) {
                // 前三名单独展示，其余的放入列表
                list.removeAt(0)
                list.removeAt(0)
                list.removeAt(0)
                adapter?.setNewData(list)
            } else {
                adapter?.setNewData(arrayListOf())
            }
        } else {
            // A later page with no data undoes its page step, so the same page can be asked for
            // again.
            if (list.isNullOrEmpty()) {
                p--
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick from writing to tv_end_time and onFinish from calling the
        // presenter after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }
}
