/*
 * Shows one user's skill list with paging. The page counter p is reset by getData and advanced by
 * loadMore. Each response lands in getMySkillList, which stops the host MyInfoActivity's refresh
 * and load-more spinners. It replaces the list on page 1 and appends on later pages. Empty or
 * failed pages roll p back. Editing goes through DialogEditSkill to the presenter, and a
 * successful edit reloads page 1. Tapping a row opens the order detail screen.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.order.order_detail.OrderDetailActivity
import com.selvibex.ggvoice.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_my_skill.*

import org.jetbrains.anko.support.v4.startActivity

class MySkillFragment : BaseFragment<MySkillContract.Present>(), MySkillContract.View {
    var adapter: MySkillAdapter? = null
    var p = 1
    /**
     * "-1" is used when the arguments carry no "user_id".
     */
    var user_id: String = "-1"

    override fun getMPresenter(): MySkillContract.Present {
        return MySkillPresent().apply {
            attachView(this@MySkillFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_skill
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: "-1"
        rv.layoutManager = LinearLayoutManager(mContext)
        // The adapter gets the same id so each row can choose between the edit and order buttons.
        adapter = MySkillAdapter(mutableListOf(), user_id)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            when (view.id) {
                R.id.tv_edit -> {
                    // On confirm, the presenter receives the skill id (empty if unknown), the new
                    // price text and the 1/0 flag. Success arrives in editMySkillInfo and triggers
                    // a reload.
                    DialogEditSkill(
                        mContext,
                        item?.price ?: "",
                        item?.is_main ?: 0
                    ) { price: String, is_main: Int ->
                        mPresenter.editMySkillInfo(item?.id ?: "", price, is_main)
                    }.show()
                }
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            var bean = adapter?.getItem(position)
            // The skill's id is passed to the detail screen under the key "auth_id".
            startActivity<OrderDetailActivity>("auth_id" to bean?.id)
        }
        btn_submit.setOnClickListener {
        }
    }

    override fun processLogic() {
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 whenever the fragment resumes, so edits made elsewhere show on return.
        getData()
    }

    override fun onEmpty() {
        // Undoes the increment so the next loadMore asks for the same page again, e.g. p 3 goes
        // back to 2.
        p--
    }

    override fun onError() {
        // The host cast sits in a try, so a host that is not MyInfoActivity only skips stopping
        // the spinners.
        p--
        try {
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        } catch (e: Exception) {
        }
    }

    override fun getMySkillList(mutableList: MutableList<MySkillBean>?) {
        try {
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
            // Page 1 replaces the whole list, and an empty first page shows layout_empty instead.
            if (p == 1) {
                if (mutableList == null || mutableList.size == 0) {
                    adapter?.setNewData(mutableListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    adapter?.setNewData(mutableList)
                }
            } else {
                if (mutableList == null || mutableList.size == 0) {
                    // An empty later page undoes loadMore's increment, leaving the shown rows
                    // unchanged.
                    p--
                } else {
                    adapter?.addData(mutableList)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun editMySkillInfo() {
        getData()
    }

    fun getData() {
        // Resetting to 1 makes the response replace the list rather than append.
        p = 1
        mPresenter.getMySkillList(user_id, p)
    }

    fun loadMore() {
        p++
        mPresenter.getMySkillList(user_id, p)
    }

    companion object {
        /**
         * The args bundle should hold "user_id", which initAll reads.
         */
        fun newInstance(args: Bundle?): MySkillFragment {
            val fragment = MySkillFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
