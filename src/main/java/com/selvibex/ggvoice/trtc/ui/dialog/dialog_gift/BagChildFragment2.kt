/*
 * Shows the bag gifts in a single four-column grid backed by one BagAdapter, without paging.
 * initAll sets up the RecyclerView and the adapter. processLogic and onResume each ask the
 * presenter for page 1, and getMyBackGift puts the result into the adapter. A click checks just
 * the tapped gift, which getCheckedBag and minusNum then act on.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment

class BagChildFragment2 : BaseFragment<BagChildContract.Present>(), BagChildContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
        // The listener is registered only if initAll has already created the adapter; with a null
        // adapter no click listener is set.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bagBean = this.adapter?.getItem(position)
            this.adapter?.data?.forEach {
                it.isChecked = false
            }
            bagBean?.isChecked = true

            this.adapter?.notifyDataSetChanged()
        }
    }


    override fun getMPresenter(): BagChildContract.Present {
        return BagChildPresent().apply {
            attachView(this@BagChildFragment2)
        }
    }

    override fun getContext(): Context {
        return getMContext();
    }


    override fun processLogic() {
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun refreshData() {
        mPresenter?.getMyBackGift(1)
    }

    var adapter: BagAdapter? = null
    var type = 1
    /**
     * 背包里礼物列表
     */
    override fun getMyBackGift(mutableList: MutableList<BagBean>?) {
        // A null result and an empty one both reset the grid to a new empty list.
        if (mutableList == null || mutableList.size == 0) {
            adapter?.setNewData(arrayListOf())
        } else {
            adapter?.setNewData(mutableList)
        }

    }


    override fun initAll() {
        // type becomes 1 only when arguments is null; a bundle without a "type" key gives 0, the
        // Bundle.getInt default.
        type = arguments?.getInt("type") ?: 1
        view?.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = GridLayoutManager(getMContext(), 4)
        adapter = BagAdapter(arrayListOf<BagBean>())
        adapter?.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rv))
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_bag_child2
    }


    fun getCheckedBag(): BagBean? {
        adapter?.getData()?.forEach {
            if (it.isChecked) {
                return it
            }
        }
        return null
    }


    fun minusNum(num: Int) {
        adapter?.getData()?.forEach {
            if (it.isChecked) {
                // A gift whose count would drop below zero is left unchanged, while other checked
                // gifts are still reduced.
                if (it.number - num < 0) {
                    return@forEach
                }
                it.number = it.number - num
            }
        }

        adapter?.notifyDataSetChanged()

        Log.e("orange", "BagChildFragment  minusNum: ${num}")
    }

    companion object {
        fun newInstance(args: Bundle?): BagChildFragment2 {
            val fragment = BagChildFragment2()
            fragment.arguments = args
            return fragment
        }
    }

}
