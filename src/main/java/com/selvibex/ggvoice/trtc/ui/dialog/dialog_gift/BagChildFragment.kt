/*
 * Shows the bag gifts as a swipeable pager of four-column grids, eight gifts per page, with a
 * circle indicator. The presenter's result arrives in getMyBackGift, which splits it into pages
 * and builds one BagAdapter per page, keeping views, adapters and map in page order so that page k
 * matches adapters[k]. Each page wraps a subList of allBeen, so the grids and allBeen hold the
 * same BagBean objects, and a check change made through one shows in the other. The getters,
 * setAllBagGifts and minusNum read these adapters and the pager's current page, so they only have
 * data once a list has arrived.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.widget.ScrollViewPager
import com.jeremyliao.liveeventbus.LiveEventBus

import me.relex.circleindicator.CircleIndicator

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class BagChildFragment : BaseFragment<BagChildContract.Present>(), BagChildContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Page number handed to the presenter by refreshData; nothing here changes it from 1.
     */
    var p: Int = 1

    override fun processLogic() {
    }

    override fun setListener() {
    }


    override fun getMPresenter(): BagChildContract.Present {
        return BagChildPresent().apply {
            attachView(this@BagChildFragment)
        }
    }

    override fun getContext(): Context {
        return getMContext();
    }

    /**
     * 背包里礼物列表
     */
    override fun getMyBackGift(mutableList: MutableList<BagBean>?) {
        // A null result leaves the pages already shown untouched.
        mutableList ?:return
        allBeen =mutableList
        // Both lists are cleared so that a reload does not append new pages after the old ones.
        views.clear()
        adapters.clear()
        try {
            //右滑页数
            var k = 0
            var i = 0
            while (i < mutableList.size) {
                val data = arrayListOf<BagBean>()
                // 8个一页
                val subList = if (i + 8 > mutableList.size) {
                    mutableList.subList(i, mutableList.size)
                } else {
                    mutableList.subList(i, i + 8)
                }
                map[k] = subList
                k++
                this@BagChildFragment.views.add(initGridView(subList))
                i+=8
            }

            val giftPagerAdapter = GiftPagerAdapter(this@BagChildFragment.views)
            requireView().findViewById<ScrollViewPager>(R.id.vp).adapter = giftPagerAdapter
            val ci = requireView().findViewById<CircleIndicator>(R.id.ci)
            ci.setViewPager(requireView().findViewById<ViewPager>(R.id.vp))
            LiveEventBus.get("room_bag_gift_all_price", Int::class.java).post(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initGridView(been: MutableList<BagBean>): View {
        val rootView = layoutInflater.inflate(R.layout.layout_gift_grid, null)
        val gridView = rootView.findViewById<RecyclerView>(R.id.gv)
        // Each page marks its own first gift as checked, so after a load several gifts can be
        // checked at once until a click goes through refresh.
        been.getOrNull(0)?.apply {
            this.isChecked = true
        }

        val adapter = BagAdapter(been).also {
            gridView.layoutManager = GridLayoutManager(this@BagChildFragment.getMContext(), 4)
            it.bindToRecyclerView(gridView)
            // A click checks only the gifts in allBeen whose id equals the clicked one, then
            // refresh redraws every page to match.
            it.setOnItemClickListener { adapter, view, position ->
                val bagBean = adapter.getItem(position) as BagBean
                allBeen.forEach {
                    it.isChecked = it.id == bagBean.id
                }
                refresh()
            }
        }
        adapters.add(adapter)

        return rootView
    }


    internal var adapters: MutableList<BagAdapter> = arrayListOf()
    internal var views: MutableList<View> = arrayListOf()

    internal var map: MutableMap<Int, MutableList<BagBean>> = mutableMapOf()

    fun refresh() {
        // Takes the first checked gift in allBeen and re-marks every page against its id, so gifts
        // sharing that id end up checked on all pages.
        val bag = allBeen.filter {
            it.isChecked
        }[0]

        for (item in adapters) {
            item.getData().forEach {
                it.isChecked = false
                if(bag.id==it.id){
                    it.isChecked = true
                }
            }
            item.notifyDataSetChanged()
        }
    }

    var allBeen: MutableList<BagBean> = arrayListOf()
    fun refreshData() {
        mPresenter?.getMyBackGift( p)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initAll() {
        refreshData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_gift
    }

    companion object {
        fun newInstance(args: Bundle?): BagChildFragment {
            val fragment = BagChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Looks only at the page the pager is showing, so a gift checked on another page is not
     * returned.
     */
    fun getCheckedBag(): BagBean? {
        val vp = view?.findViewById<ScrollViewPager>(R.id.vp) ?: return null
        val data = adapters.getOrNull(vp.currentItem)?.getData() ?: return null

        data.forEach {
            if (it.isChecked) {
                return it
            }
        }
        return null
    }

    fun getAllBagGifts(): MutableList<BagBean>? {
        //取出最新的背包
        val group = view?.findViewById<ScrollViewPager>(R.id.vp) ?: return null
        // Null is returned while the pager has no child pages or before any adapter has been
        // built.
        if (group.childCount <= 0) {
            return null
        }
        if (adapters.size <= 0) {
            return null
        }
        val list: MutableList<BagBean>? = arrayListOf<BagBean>()
        // Pages are read from every adapter in page order.
        for (i in adapters.indices) {
            val data = adapters[i].getData()
            list!!.addAll(data)
        }
        return list
    }

    fun getAllBagGiftsJiaZhi(): String {
        //取出最新的背包
        val group = view?.findViewById<ScrollViewPager>(R.id.vp) ?: return ""
        if (group.childCount <= 0) {
            return ""
        }
        if (adapters.size <= 0) {
            return ""
        }
        val list: MutableList<BagBean>? = arrayListOf<BagBean>()
        for (i in adapters.indices) {
            val data = adapters[i].getData()
            list!!.addAll(data)
        }

        // Sums value times number over all pages, counting a null value as "1". For example, gifts
        // with value "5" and number 3 plus value "2" and number 4 give 23.
        var jiazhi = 0
        list?.forEach {
            jiazhi += ((it.value?:"1").toInt() * it.number)
        }
        return "背包总价值${jiazhi}"
    }


    fun setAllBagGifts(list: List<BagBean>?) {
        //取出最新的背包
        val group = view?.findViewById<ScrollViewPager>(R.id.vp)
                ?: return
        if (list == null) return
        // Replaces only the data of the page being shown, and the other pages keep their lists.
        adapters[group.currentItem].setNewData(list)
    }

    fun minusNum(num: Int) {
        val data = adapters[view?.findViewById<ScrollViewPager>(R.id.vp)!!.currentItem].getData()
        // Subtracts num from each checked gift on the current page. A gift whose count would go
        // below zero is skipped and keeps its count, so number 2 with num 3 stays 2.
        data.forEach {
            if (it.isChecked) {
                if (it.number - num < 0) {
                    return@forEach
                }
                it.number = it.number - num
            }
        }

        // Every adapter is redrawn, though only the current page's data changed here.
        for (item in adapters) {
            item.notifyDataSetChanged()
        }

        Log.e("orange", "BagChildFragment  minusNum: ${num}")
    }

}
