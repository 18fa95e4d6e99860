/*
 * Single-grid gift category page: it fetches the category's gifts through the presenter after
 * setup and again on every resume, shows them four per row, and keeps one gift checked after a
 * tap. Nothing starts checked, so getCheckedGift returns null until the user taps a gift.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_bag_child2.*

/**
 * 礼物子页
 */
class GiftChildFragment2 : BaseFragment<GiftChildContract.Present>(), GiftChildContract.View {

    var type = ""
    var is_bag = false
    var adapter: GiftAdapter?= null

    companion object {
        fun newInstance(args : Bundle? ) =
            GiftChildFragment2().apply {
                arguments=args
            }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_bag_child2


    override fun getMPresenter(): GiftChildContract.Present = GiftChildPresent().apply {
        attachView(this@GiftChildFragment2)
    }

    override fun initAll() {
        type = arguments?.getString("type")?:""
        // When is_bag is set, refreshData fetches nothing.
        is_bag = arguments?.getBoolean("is_bag", false)?:false

        // Four gifts per row, starting from an empty list until giftWall replies.
        rv.layoutManager = GridLayoutManager(mContext, 4)

        adapter =
            GiftAdapter(mutableListOf())

        adapter?.bindToRecyclerView(rv)
    }

    // The listener is registered only if initAll has already created the adapter; otherwise the
    // safe call skips it.
    override fun setListener() {
        adapter?.setOnItemClickListener { adapter, view, position ->

            val gift: GiftBean? = this.adapter?.getItem(position)

            // Clears every check before checking the tapped gift, so at most one gift is checked.
            this.adapter?.getData()?.forEach { gb ->
                gb?.isChecked = false
            }

            gift?.isChecked = true

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun processLogic() {
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun refreshData(){
        if(!is_bag) mPresenter.giftWall(type)
    }

    // A null or empty reply clears the grid; otherwise the reply list replaces the adapter's data.
    override fun giftWall(beans: MutableList<GiftBean>?) {
        if(beans==null || beans?.size==0){
            adapter?.setNewData(mutableListOf())
        }
        else {
            adapter?.setNewData(beans)
        }

    }


    // Returns the first checked gift; the return inside forEach leaves the whole function, and
    // null means nothing is checked.
    fun getCheckedGift() : GiftBean?{

        var result : GiftBean? = null

        adapter?.data?.forEach { gb ->
            if(gb?.isChecked == true) return gb
        }

        return result
    }

    override fun getContext(): Context = mContext

    override fun onError() {

    }

    override fun onEmpty() {

    }
}
