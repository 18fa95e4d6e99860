/*
 * Shows one paged, pull-to-refresh list of tasks for the type in its arguments, loaded through
 * TaskCeterChildPresent. Refresh resets page p to 1 and load-more raises it before each request.
 * Results come back through getTaskList, which replaces or appends rows, and failures go to
 * onError, which rolls p back. A button tap either claims a reward, whose success reloads the
 * list, or follows the task's jump_url.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_task_center_child.*

class TaskCenterChildFragment : BaseFragment<TaskCenterChildContract.Present>(), TaskCenterChildContract.View {

    companion object {
        fun newInstance(args: Bundle?): TaskCenterChildFragment {
            var fragment = TaskCenterChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: TaskCenterChildAdapter? = null


    // Number of the page last requested; it starts at 1 and is kept in step with what the adapter
    // holds.
    var p = 1
    var type = 0



    override fun getMPresenter(): TaskCenterChildContract.Present {
        var present = TaskCeterChildPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_center_child
    }

    override fun initAll() {
        // If the arguments or the key are missing, type is 0.
        type = arguments?.getInt("type") ?: 0

        rv.layoutManager = LinearLayoutManager(mContext)

        adapter = TaskCenterChildAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request, so a failed or empty page has to undo it, as
                // onError and getTaskList do.
                p++
                mPresenter?.getTaskList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getTaskList(type, p)
            }
        })

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            var bean = this.adapter?.getItem(position)

            when (view?.id) {
                R.id.btn -> {
                    // Only a finished, unclaimed task claims a reward; every other state navigates
                    // instead.
                    if (bean?.is_finish == 1 && bean.is_reward == 0){
                        //领取奖励
                        mPresenter?.getReward(bean.id)
                    }else{
                        //跳转界面
                        if (bean?.jump_url.isNullOrEmpty()){
                            ToastUtils.showShort("任务正在进行，别忘了去完成～")
                            activity?.onBackPressed()
                        }else{

                            // A link containing the app scheme opens through an ACTION_VIEW
                            // intent; any other non-empty URL is only shown as a long toast.
                            if (bean?.jump_url?.contains("ggvoice://") == true){
                                startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(bean?.jump_url)))

                            }else{
                                ToastUtils.showLong(bean?.jump_url.toString())
                            }

                        }

                    }
                }

            }

        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun onEmpty() {
    }

    override fun onError() {
        // Example: load-more moves p from 2 to 3 and the request fails, so p goes back to 2 and
        // the next load-more asks for page 3 again. A failed refresh leaves p at 1.
        if (srl?.isLoading == true && p > 1) {
            p--
        }
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getTaskList(mutableList: MutableList<TaskBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces the whole list; an empty first page clears the list and shows the empty
        // layout.
        if (p == 1){
            if (mutableList.isNullOrEmpty()){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)

            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            // An empty later page means there is no more data, so p steps back to the last page
            // that had rows.
            if (mutableList.isNullOrEmpty()){
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    // A claim changes the task's button state, so the list is reloaded from page 1.
    override fun getReward() {
        srl?.autoRefresh()
    }


}
