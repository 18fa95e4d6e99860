/*
 * Shows a paged, pull-to-refresh list of skill entries for the user id from the arguments, where
 * rows open an edit dialog or order details. Requests go through MySkillPresent, which answers
 * with getMySkillList or onError, and both close the refresh spinners. The page counter p is
 * shared by getData, loadMore and these callbacks: it moves forward before a request and back when
 * that page fails or is empty. Each resume and each saved edit reloads page one.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.order.order_detail.OrderDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_skill2.*
import org.jetbrains.anko.support.v4.startActivity

class MySkillFragment2 : BaseFragment<MySkillContract.Present>(), MySkillContract.View {

    var adapter: MySkillAdapter? = null
    var p = 1
    var user_id = "-1"

    override fun getMPresenter(): MySkillContract.Present {
        val p = MySkillPresent()
        p.attachView(this)
        return p
    }


    override fun getLayoutRes(): Int = R.layout.fragment_my_skill2

    override fun processLogic() {
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: "-1"

        rv.layoutManager = LinearLayoutManager(mContext)

        adapter = MySkillAdapter(mutableListOf(), user_id)
        adapter?.bindToRecyclerView(rv)
        // Loading placeholder until the first result, swapped for the plain empty layout when page
        // one comes back empty.
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
        adapter?.setOnItemChildClickListener { _, view, position ->

            val item = this.adapter?.getItem(position)
            when (view.id) {
                // The dialog is prefilled with the row's price and main flag (0 when missing), and
                // saving sends them with the row id.
                R.id.tv_edit -> {
                    //修改
                    DialogEditSkill(mContext, item?.price.orEmpty(), item?.is_main ?: 0, { price, is_main ->
                        mPresenter.editMySkillInfo(item?.id.orEmpty(), price, is_main)
                    }).show()
                }
                R.id.tv_order -> {
                    //交单
                    startActivity<OrderDetailActivity>("auth_id" to item?.id)
                }
            }

        }
        adapter?.setOnItemClickListener { _, _, position ->
            val item = this.adapter?.getItem(position)

            // A row tap does the same as the order button, passing the row id as "auth_id".
            startActivity<OrderDetailActivity>("auth_id" to item?.id)

        }
        btn_submit.setOnClickListener {


        }

    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        p = 1
        mPresenter.getMySkillList(user_id, p)
    }

    /**
     * The page is raised before the request, and a failed or empty page lowers it again so the
     * next load-more retries it, e.g. p 2 → 3 → 2.
     */
    fun loadMore() {
        p++
        mPresenter.getMySkillList(user_id, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Only steps the page back and, unlike onError, leaves the spinners running.
     */
    override fun onEmpty() {
        p--
    }

    override fun onError() {
        srl.finishRefresh()
        srl.finishLoadMore()
        p--
    }

    /**
     * On page one, a null or empty result clears the rows. On later pages, an empty result undoes
     * the page increment and other results are appended.
     */
    override fun getMySkillList(list: MutableList<MySkillBean>?) {

        srl.finishRefresh()
        srl.finishLoadMore()
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list == null || list.size == 0) {
                p--
            } else {
                adapter?.addData(list as MutableCollection<MySkillBean>)
            }
        }

    }

    override fun editMySkillInfo() {
        getData()
    }

    companion object {
        fun newInstance(args: Bundle?): MySkillFragment2 {
            val fragment = MySkillFragment2()
            fragment.arguments = args
            return fragment
        }

    }

}
