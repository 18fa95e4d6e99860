/*
 * Shows the gifts of one bag in a four-column grid, with the bag chosen by the "index" argument.
 * initAll reads the index and binds an empty adapter. processLogic then asks the presenter for the
 * whole bag list, and getBaglist picks out the indexed bag to fill the grid and the title.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_dialog_new_gift_child.*

class NewGiftFragment : BaseFragment<NewGiftContract.Present>(), NewGiftContract.View {

    companion object {
        fun newInstance(bundle: Bundle?): NewGiftFragment {
            val newGiftDialog = NewGiftFragment()
            // The bundle is passed in as it is, and its "index" int selects which bag is shown.
            newGiftDialog.arguments = bundle
            return newGiftDialog
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_dialog_new_gift_child

    // The presenter is attached to this fragment when it is created, so its mView callbacks land
    // here.
    override fun getMPresenter(): NewGiftContract.Present = NewGiftPresent().apply { attachView(this@NewGiftFragment) }

    override fun getContext(): Context = mContext

    var adapter:NewGiftAdapter?= null
    var index = 0//礼包索引

    override fun initAll() {
        // With no arguments or no key, index falls back to 0, which is the first bag.
        index = arguments?.getInt("index",0) ?: 0

        rv.layoutManager = GridLayoutManager(mContext,4)
        adapter = NewGiftAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {
        mPresenter.getBaglist()

    }

    //NewGiftContract.View

    override fun getBaglist(bean: NewGiftBean?) {
        // Only the bag at index is used, so an index of 1 shows the second bag's gifts and title.
        val giftsBeans = bean?.bagInfo?.get(index)?.gifts
        adapter?.setNewData(giftsBeans)

        tv_gift_order.text = bean?.bagInfo?.get(index)?.title


    }

    override fun getBagGift() {

    }
}
