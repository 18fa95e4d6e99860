/*
 * One gift category page: it asks the presenter for the category's gifts on init and again on
 * every resume, splits the list into pages of 100, and shows each page as a four-column grid in a
 * pager with an indicator. Selection lives on the shared GiftBean objects: each page starts with
 * its first gift checked, a tap leaves only the tapped gift checked across all pages, and
 * refresh() redraws every grid. getCheckedGift reads the checked gift on the visible page.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_gift.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 礼物子页
 */
class GiftChildFragment : BaseFragment<GiftChildContract.Present>(), GiftChildContract.View {

    /**
     * Category id from the "type" argument, passed to giftWall.
     */
    var type = ""
    /**
     * When is_bag is set, no gifts are fetched.
     */
    var is_bag = false
    /**
     * Page index to that page's gifts; these are subList views of allBeen, so the GiftBean objects
     * are shared.
     */
    internal var map : MutableMap<Int, MutableList<GiftBean>> = mutableMapOf<Int,MutableList<GiftBean>>()
    /**
     * One adapter per page, index-aligned with views and the pager pages.
     */
    internal var adapters : MutableList<GiftAdapter> = mutableListOf<GiftAdapter>()
    internal var views : MutableList<View> = mutableListOf<View>()
    /**
     * Full list from the last giftWall reply, used to clear checks across all pages.
     */
    var allBeen : MutableList<GiftBean> = mutableListOf<GiftBean>()

    companion object {
        fun newInstance(args : Bundle? ) =
            GiftChildFragment().apply {
                arguments=args
            }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_gift

    override fun getContext(): Context = mContext

    override fun getMPresenter(): GiftChildContract.Present = GiftChildPresent().apply {
        attachView(this@GiftChildFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initAll() {

        type = arguments?.getString("type")?:""
        is_bag = arguments?.getBoolean("is_bag", false)?:false

        if(!is_bag)
            mPresenter.giftWall(type)
    }

    override fun onResume() {
        super.onResume()
        //刷新数据
        if (!is_bag) mPresenter.giftWall(type)
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun giftWall(beans: MutableList<GiftBean>?) {
        // A null reply keeps the current pages.
        if(beans==null) return
        allBeen = beans
        views.clear()
        adapters.clear()
        // Any exception while building the pages is printed and swallowed.
        try{

            // Pages of 100: with 250 gifts, i=0 takes 0 to 99, i=1 takes 100 to 199, i=2 takes 200
            // to 249 because 300 exceeds the size, and every later i is skipped once count reaches
            // 300.
            var count = 0
            //遍历模板数据
            for (i in beans.indices){

                if(count>=beans.size) continue

                val eachList = mutableListOf<GiftBean>()
                var list: MutableList<GiftBean>

                var count_temp = 100 + count
                list = if(count_temp>beans.size)
                    beans?.subList(count, beans.size)!!
                else {
                    //每组100个
                    beans?.subList(count, count_temp)!!
                }

                map[i] = list
                views.add(initGridView(list))

                count = count_temp
            }
            val adapter = GiftPagerAdapter(views)
            // The pager gets a new adapter built from the fresh views, and the indicator follows
            // it.
            vp.setAdapter(adapter)
            ci.setViewPager(vp)

        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    @SuppressLint("InflateParams")
    private fun initGridView(list: MutableList<GiftBean>?): View {
        // Inflated without a parent; the pager adapter adds it later.
        val view = layoutInflater.inflate(R.layout.layout_gift_grid,
            null
        )
        val gv = view.findViewById<RecyclerView>(R.id.gv)
        // Each page's first gift starts checked, so until a tap every page reports its own first
        // gift.
        if(list!=null && list.size > 0) list[0].isChecked = true

        val adapter =
            GiftAdapter(list!!)
        // Four gifts per row.
        gv.layoutManager = GridLayoutManager(mContext, 4)
        adapter.bindToRecyclerView(gv)

        // A tap leaves only the tapped gift checked, matched by id across all pages, then refresh
        // updates every grid.
        adapter.setOnItemClickListener { adapter, view, position ->
            val gift: GiftBean = adapter.getItem(position) as GiftBean

            for (gift_temp in allBeen) {
                gift_temp?.isChecked = gift_temp?.getId() == gift?.getId()
            }

            refresh()
        }

        adapters.add(adapter)

        return view
    }

    /**
     * Takes the first checked gift in allBeen, checks in each adapter only the items with its id,
     * then redraws every grid; it expects at least one checked gift.
     */
    fun refresh(){

        val select = allBeen.filter {
            it?.isChecked == true
        }

        val select_gift = select[0]

        for (vp in 0 until adapters.size) {

            val allBeens = adapters[vp].data!!

            for (i in 0 until allBeens.size) {
                allBeens[i]?.isChecked = select_gift.getId() == allBeens[i]?.getId()
            }


            adapters[vp].notifyDataSetChanged()
        }


    }

    /**
     * Returns the first checked gift on the visible pager page, or null when the view or that
     * page's adapter is missing. After a tap only the tapped gift is checked, so on any other page
     * this returns null.
     */
    fun getCheckedGift() : GiftBean?{

        if(view?.findViewById<View>(R.id.vp)==null) return null

        var result : GiftBean? = null

        val allBeens = adapters.getOrNull(vp.getCurrentItem())?.data ?: return null
        for (list in allBeens){
            if (list?.isChecked == true){
                result = list
                break
            }
        }

        return result
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
