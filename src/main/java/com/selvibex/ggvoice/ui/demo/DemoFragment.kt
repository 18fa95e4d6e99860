/*
 * Shows DemoBean rows in a RecyclerView: initAll sets a linear layout on rv, binds a DemoAdapter
 * to it and fills it with ten DemoBean entries. The fragment serves as the contract's View, and
 * getMPresenter builds a DemoPresent attached to it. A list delivered through indexGoods1 only
 * raises a short toast.
 */
package com.selvibex.ggvoice.ui.demo

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.base.BaseView
import kotlinx.android.synthetic.main.fragment_demo.*

class DemoFragment : BaseFragment<DemoContract.Present>(), DemoContract.View {



    var  adapter: DemoAdapter?=null

    companion object {
        /**
         * Passes args through as the fragment arguments, so a null Bundle leaves the fragment with
         * none.
         */
        fun newInstance(args: Bundle?): DemoFragment {
            val fragment =DemoFragment()
            fragment.arguments = args
            return fragment
        }
    }



    // Each call builds a fresh DemoPresent and attaches this fragment as its view before returning
    // it.
    override fun getMPresenter(): DemoContract.Present = DemoPresent().apply { attachView(this@DemoFragment) }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.fragment_demo

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun initAll() {

        rv.layoutManager=LinearLayoutManager(mContext)
        // The adapter starts with an empty list and is bound to rv before any data exists, so the
        // setNewData call below replaces that list in the bound view.
        adapter= DemoAdapter(mutableListOf<DemoBean>())
        adapter?.bindToRecyclerView(rv)
        var list= mutableListOf<DemoBean>()
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        adapter?.setNewData(list)
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun indexGoods1(mutableList: MutableList<DemoBean>) {
        ToastUtils.showShort("xxxx")
    }

}
