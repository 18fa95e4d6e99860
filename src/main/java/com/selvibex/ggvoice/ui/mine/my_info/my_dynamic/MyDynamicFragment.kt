/*
 * Shows a user's dynamic entries in a paged list. Every resume reloads from page 1, and loadMore
 * appends later pages. The page counter p is shared by request and response: loadMore raises it
 * before sending, and an error, an empty result or an empty later page lowers it again, so the
 * next loadMore asks for the same page. Each result also stops the refresh and load-more spinners
 * on the srl layout of the hosting MyInfoActivity.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.mine.my_info.MyInfoActivity
import com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.post_dynamic.PostDynamicActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.fragment_my_dynamic.*
import org.jetbrains.anko.support.v4.startActivity

class MyDynamicFragment : BaseFragment<MyDynamicContract.Present>(),MyDynamicContract.View {


    var adapter: MyDynamicAdapter? = null
    var user_id = ""
    var p = 1

    override fun initAll() {
        // If the "user_id" argument is missing, an empty id is sent with every request.
        user_id = arguments?.getString("user_id") ?: ""

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyDynamicAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        btn_submit.setOnClickListener {
            startActivity<PostDynamicActivity>()
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_dynamic
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): MyDynamicContract.Present {
        val presenter = MyDynamicPresent()
        presenter.attachView(this)
        return presenter
    }

    override fun processLogic() {
        getData()
    }

    override fun onEmpty() {
        // Rolls back one page. Starting from 1 this gives 0, so the next loadMore asks for page 1.
        p--
    }

    override fun onError() {
        p--
        try {
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        } catch (e: Exception) {
        }
    }

    override fun getMyDynamicList(mData: MutableList<MyDymicBean>?) {
        try {
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()


            // Page 1 replaces the whole list and shows the empty layout when nothing came back.
            // Later pages are appended, and an empty later page rolls p back, for example from 3
            // to 2.
            if (p == 1) {
                if (mData.isNullOrEmpty()) {
                    adapter?.setNewData(ArrayList())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    adapter?.setNewData(mData)
                }
            } else {
                if (mData.isNullOrEmpty()) {
                    p--
                } else {
                    adapter?.addData(mData!!)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        // Every resume starts again from page 1, so pages appended earlier are replaced by the
        // fresh first page.
        getData()
    }

    //  ---------------------------网络请求-------------------------------

    fun getData() {
        p = 1
        mPresenter?.getMyDynamicList(user_id,p)
    }

    fun loadMore() {
        p++
        mPresenter?.getMyDynamicList(user_id,p)
    }

    companion object {
        fun newInstance(args: Bundle?): MyDynamicFragment {
            val mFragment = MyDynamicFragment()
            mFragment.arguments = args
            return mFragment
        }
    }
}
