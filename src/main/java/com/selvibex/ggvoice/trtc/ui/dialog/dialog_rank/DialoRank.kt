/*
 * Shows a bottom-sheet dialog with two rank pages, each a RankChildFragment inside a ViewPager,
 * and two text tabs that switch between them. initAll reads party_id and room_type from the
 * arguments, builds both pages, then posts one rank request. The response is split: the first page
 * gets the to* day, week and month lists, and the second gets the get* lists. Tab styling follows
 * the selected page through a page-change listener. The request must come after initFragment,
 * because both callbacks dereference mFragments with !! and would throw while it is null.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager

class DialoRank : BaseDialogFragment2() {
    private var adapter: CustomFragmentPagerAdapter? = null
    var party_id: String = ""
    var room_type: Int = 1
    override fun onStart() {
        super.onStart()
        // The window is styled in onStart, when dialog is expected to be non-null. The background
        // is made transparent and the sheet is pinned to the bottom at full screen width.
        dialog!!.window?.run {
            // 设置窗口背景色透明
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            setGravity(Gravity.BOTTOM)
            // Integer math: a 1920-pixel-tall screen gives 1920 * 6 / 10 = 1152 pixels of height.
            setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
            setWindowAnimations(R.style.ShowDialogBottom)
        }
    }
    companion object {
        /**
         * The bundle becomes the arguments read by initAll, under the keys party_id (String) and
         * room_type (Int).
         */
        fun newInstance(bundle: Bundle?): DialoRank {
            val fragment = DialoRank()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_rank
    }

    override fun initAll() {
        party_id = arguments?.getString("party_id") ?: ""
        // Bundle.getInt returns 0 for an absent key, so the default of 1 applies only when
        // arguments itself is null.
        room_type = arguments?.getInt("room_type") ?: 1
        // The order matters: getList's callbacks cast entries of mFragments, which initFragment
        // fills.
        initFragment()
        getList()
    }

    override fun setListener() {
        // Tab taps only change the page; the onPageSelected listener set in initFragment does the
        // restyling when the page actually changes.
        view?.findViewById<TextView>(R.id.tv_focus)!!.setOnClickListener {
            view?.findViewById<ScrollViewPager>(R.id.svp)!!.currentItem = 0

        }
        view?.findViewById<TextView>(R.id.tv_fans)!!.setOnClickListener {
            view?.findViewById<ScrollViewPager>(R.id.svp)!!.currentItem = 1
        }
    }

    override fun processLogic() {
    }

    private var mTitle: Array<String>? = null
    private var mFragments: Array<Fragment>? = null

    /**
     * This is the starting page applied at the end of initFragment; 0 opens the first tab.
     */
    var index = 0
    fun initFragment() {
        mTitle = arrayOf("贡献榜", "魅力榜")
        val args1 = Bundle()
        // Each page gets a type of 1 or 2 plus the party id; getList later fills page 0 and page 1
        // by these same array positions.
        args1.putInt("type", 1)
        args1.putString("party_id", party_id)
        val fragment1 = RankChildFragment.newInstance(args1)
        val args2 = Bundle()
        args2.putInt("type", 2)
        args2.putString("party_id", party_id)
        val fragment2 = RankChildFragment.newInstance(args2)
        mFragments = arrayOf(fragment1, fragment2)
        // childFragmentManager is used because the pages are nested inside this dialog fragment.
        adapter = CustomFragmentPagerAdapter(mFragments!!, childFragmentManager)
        view?.findViewById<ScrollViewPager>(R.id.svp)!!.adapter = adapter
        // With a limit of 2, both pages stay created together, so getList can push data into the
        // one not on screen.
        view?.findViewById<ScrollViewPager>(R.id.svp)!!.offscreenPageLimit = 2
        view?.findViewById<ScrollViewPager>(R.id.svp)!!.setScroll(false)
        view?.findViewById<ScrollViewPager>(R.id.svp)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The selected tab gets the rounded main background and white text. The other tab has
            // its background cleared with resource 0 and goes back to the normal text color.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        view?.findViewById<TextView>(R.id.tv_focus)!!
                            .setBackgroundResource(R.drawable.bg_r99_main)
                        view?.findViewById<TextView>(R.id.tv_focus)!!
                            .setTextColor(resources.getColor(R.color.white))
                        view?.findViewById<TextView>(R.id.tv_fans)!!.setBackgroundResource(0)
                        view?.findViewById<TextView>(R.id.tv_fans)!!
                            .setTextColor(resources.getColor(R.color.color_text))

                    }
                    1 -> {
                        view?.findViewById<TextView>(R.id.tv_fans)!!
                            .setBackgroundResource(R.drawable.bg_r99_main)
                        view?.findViewById<TextView>(R.id.tv_fans)!!
                            .setTextColor(resources.getColor(R.color.white))
                        view?.findViewById<TextView>(R.id.tv_focus)!!.setBackgroundResource(0)
                        view?.findViewById<TextView>(R.id.tv_focus)!!
                            .setTextColor(resources.getColor(R.color.color_text))
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        view?.findViewById<ScrollViewPager>(R.id.svp)!!.currentItem = index
    }
    fun getList() {
        Net.post(mContext, UrlUtils().getPartyUserRank,
                mapOf("party_id" to party_id,
                        "room_type" to room_type),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The response is round-tripped through a JSON string so that whatever
                        // object arrives is mapped onto RankBean. A null response leaves data
                        // null, and both pages then get empty lists.
                        val data = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), RankBean::class.java)
                        var contributionFragment = mFragments!![0] as RankChildFragment
                        // Each list goes through as?, so a null or non-MutableList value becomes a
                        // new empty list instead of throwing. The day, week and month lists are
                        // passed in that order.
                        contributionFragment.setData((data?.toRankListDay as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf(), (data?.toRankListWeek as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf(), (data?.toRankListMonth as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf())
                        var attractionFragment = mFragments!![1] as RankChildFragment

                        // The second page takes the get* lists, mirroring the to* lists given to
                        // the first.
                        attractionFragment.setData((data?.getRankListDay as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf(), (data?.getRankListWeek as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf(), (data?.getRankListMonth as? MutableList<RankBean.RankListkBean?>) ?: mutableListOf())
                    }

                    // On failure both tabs show their empty view.
                    override fun onError(apiException: Throwable?) {
                        (mFragments!![0] as RankChildFragment).setData(null, null, null)
                        (mFragments!![1] as RankChildFragment).setData(null, null, null)
                    }

                })
    }

}
