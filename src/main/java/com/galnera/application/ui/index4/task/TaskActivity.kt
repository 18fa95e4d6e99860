/*
 * Runs a task-center screen with a seven-day sign-in grid above three task lists, rvXinShouTask,
 * rvDailyTask and rvUpTask, all inside one pull-to-refresh layout. initAll builds each adapter and
 * fills it at once from JSON cached in MMKV under task_list and task_list1 to task_list3.
 * processLogic then asks the view model for fresh data. The succeed callback and the LiveData
 * observers write each new result back to the same keys and swap it into the adapters. setListener
 * attaches clicks through the nullable adapters, so it needs initAll to have run first, or those
 * listeners are skipped without error.
 */
package com.galnera.application.ui.index4.task

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.task.dialog.DialogQianDao
import com.galnera.application.ui.index4.task.dialog.QianDaoApi
import com.galnera.application.ui.index4.task.dialog.QianDaoConfigApi
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.task_center.TaskBean
import com.selvibex.ggvoice.ui.mine.task_center.TaskCenterChildAdapter
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.base.BaseDialogFragment
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_task.*

class TaskActivity : BaseActivity() {

    private val viewModel by viewModels<TaskViewModel>()
    private var type = 1
    private var adapter1: TaskCenterChildAdapter? = null
    private var adapter2: TaskCenterChildAdapter? = null
    private var adapter3: TaskCenterChildAdapter? = null
    private var adapterQ: TaskQianDaoAdapter? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_task
    }

    override fun initAll() {


        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is pushed down by the bar's height
        // plus 4 px to keep its content out from under it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_topbar_title).text = "任务中心"

        // The reply arrives in the getMoneyConfigData observer in processLogic, which shows or
        // hides the sign-in card.
        viewModel.requestMoneyConfigData()


        adapterQ = TaskQianDaoAdapter(arrayListOf())
        // Seven columns put all seven sign-in days in one row.
        rvQianDao.layoutManager = GridLayoutManager(mContext, 7)
        rvQianDao.adapter = adapterQ
        adapterQ?.bindToRecyclerView(rvQianDao)
        adapterQ?.setEmptyView(R.layout.layout_empty_loading)
        // This JSON is written by the sign-in observer with Gson and read back here with fastjson,
        // so a cold start shows the last known grid before the network replies. An empty string
        // means nothing is cached, and the loading empty view stays up.
        var strL = MMKV.defaultMMKV().decodeString("task_list", "")
        if (strL != null && strL.isNotEmpty()) {
            var beans = JSON.parseArray(strL, QianDaoConfigApi.Bean.ListDTO::class.java);
            adapterQ?.setNewData(beans)
        }


        MyApplication.getInstance().user_2.gender

        adapter1 = TaskCenterChildAdapter(arrayListOf())
        rvXinShouTask.setLayoutManager(LinearLayoutManager(mContext));
        rvXinShouTask.adapter = adapter1
        adapter1?.bindToRecyclerView(rvXinShouTask)
        adapter1?.setEmptyView(R.layout.layout_empty_loading)
        // The three task lists all follow one pattern: a key numbered 1 to 3 matches both the
        // requestList argument and the callback code that stores into it.
        var str1 = MMKV.defaultMMKV().decodeString("task_list1", "")
        if (str1 != null && str1.isNotEmpty()) {
            var beans = JSON.parseArray(str1, TaskBean::class.java);
            adapter1?.setNewData(beans)
        }



        adapter2 = TaskCenterChildAdapter(arrayListOf())
        rvDailyTask.layoutManager = LinearLayoutManager(mContext)
        rvDailyTask.adapter = adapter2
        adapter2?.bindToRecyclerView(rvDailyTask)
        adapter2?.setEmptyView(R.layout.layout_empty_loading)

        var str2 = MMKV.defaultMMKV().decodeString("task_list2", "")
        if (str2 != null && str2.isNotEmpty()) {
            var beans = JSON.parseArray(str2, TaskBean::class.java);
            adapter2?.setNewData(beans)
        }

        adapter3 = TaskCenterChildAdapter(arrayListOf())
        rvUpTask.layoutManager = LinearLayoutManager(mContext)
        rvUpTask.adapter = adapter3
        adapter3?.bindToRecyclerView(rvUpTask)
        adapter3?.setEmptyView(R.layout.layout_empty_loading)
        var str3 = MMKV.defaultMMKV().decodeString("task_list3", "")
        if (str3 != null && str3.isNotEmpty()) {
            var beans = JSON.parseArray(str3, TaskBean::class.java);
            adapter3?.setNewData(beans)
        }


        // Only pull-to-refresh is used, because each list arrives whole and is never paged.
        srl?.setEnableLoadMore(false)


    }

    override fun setListener() {


        iv_left.setOnClickListener { onBackPressed() }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Each of the three replies calls finishRefresh, so the spinner stops at the first
                // reply, not after all three have arrived.
                viewModel.requestList(1)
                viewModel.requestList(2)
                viewModel.requestList(3)

            }

            // Load-more is off from initAll, and this handler only closes both indicators, the
            // load-more one after 1000 ms, without requesting anything.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh()
                srl?.finishLoadMore(1000);
            }
        })
        adapter1?.setOnItemChildClickListener { adapter, view, position ->
            var bean: TaskBean? = adapter1?.getItem(position);
            when (view.id) {
                R.id.btn -> {
                    // A finished but unclaimed task (is_finish 1, is_reward 0) claims its reward.
                    // Every other state falls through to navigation.
                    if (bean != null && bean.is_finish == 1 && bean.is_reward == 0) {
                        viewModel.reward(bean.id)

                    } else {

                        var str = bean?.jump_url
                        if (!str.isNullOrEmpty()) {
                            if (str!=null&&str.contains("ggvoice://")) {
                                startActivity(Intent("android.intent.action.VIEW", Uri.parse(str))
                                )
                            }else   ToastUtils.showLong(str.toString())




                        } else {
                            ToastUtils.showShort("任务正在进行，别忘了去完成～")

                            onBackPressed()

                        }
                    }
                }
            }
        }


        // Same handling as the first list, applied to the second adapter's rows.
        adapter2?.setOnItemChildClickListener { adapter, view, position ->
            var bean: TaskBean? = adapter2?.getItem(position);
            when (view.id) {
                R.id.btn -> {
                    if (bean != null && bean.is_finish == 1 && bean.is_reward == 0) {
                        viewModel.reward(bean.id)

                    } else {


                        var str = bean?.jump_url
                        if (!str.isNullOrEmpty()) {
                            if (str!=null&&str.contains("ggvoice://")) {
                                startActivity(Intent("android.intent.action.VIEW", Uri.parse(str))
                                )
                            }else   ToastUtils.showLong(str.toString())




                        } else {
                            ToastUtils.showShort("任务正在进行，别忘了去完成～")
                            onBackPressed()
                        }
                    }
                }
            }
        }

        // Same handling again, for the third adapter's rows.
        adapter3?.setOnItemChildClickListener { adapter, view, position ->
            var bean: TaskBean? = adapter3?.getItem(position);
            when (view.id) {
                R.id.btn -> {
                    if (bean != null && bean.is_finish == 1 && bean.is_reward == 0) {
                        viewModel.reward(bean.id)

                    } else {

                        var str = bean?.jump_url
                        if (!str.isNullOrEmpty()) {
                            if (str!=null&&str.contains("ggvoice://")) {
                                startActivity(Intent("android.intent.action.VIEW", Uri.parse(str))
                                )
                            }else   ToastUtils.showLong(str.toString())


                        } else {
                            ToastUtils.showShort("任务正在进行，别忘了去完成～")

                            onBackPressed()
                        }
                    }
                }
            }
        }



        // Both the sign-in button and the already-signed button open the same dialog, and only one
        // of them is visible at a time, as set by the sign-in observer.
        btn_qian_dao.setOnClickListener { showQianDaoDialog() }


        btn_qian_dao_ok.setOnClickListener { showQianDaoDialog() }
    }

    // Each result is cast to MutableList<TaskBean> for codes 1 to 3, so a view model reply of any
    // other type would throw ClassCastException here.
    override fun processLogic() {
        viewModel?.requestList(1)
        viewModel?.requestList(2)
        viewModel?.requestList(3)
        viewModel?.setRequestSucceedListener { int, result ->
            //当前页面 请求成功回调
            if (int == 1) {
                var str = GsonUtils.toJson(result as MutableList<TaskBean>)
                // The list is cached before it is shown, so the next initAll starts from this
                // data.
                MMKV.defaultMMKV().encode("task_list1", str)
                adapter1?.setNewData(result as MutableList<TaskBean>)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            } else if (int == 2) {
                var str = GsonUtils.toJson(result as MutableList<TaskBean>)
                MMKV.defaultMMKV().encode("task_list2", str)
                adapter2?.setNewData(result as MutableList<TaskBean>)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            } else if (int == 3) {
                var str = GsonUtils.toJson(result as MutableList<TaskBean>)
                MMKV.defaultMMKV().encode("task_list3", str)
                adapter3?.setNewData(result as MutableList<TaskBean>)
                srl?.finishRefresh()
                srl?.finishLoadMore()
            } else if (int == 7) {
                viewModel?.requestList(1)
                viewModel?.requestList(2)
                viewModel?.requestList(3)
            }
        }
        viewModel.getQianDaoData().observe(this, Observer {


            // A null sign-in payload counts as 0 days signed.
            var d = if (it == null) 0 else it.sign_times
            tv_sign_day.text = d.toString()

            // is_sign 1 swaps in the signed-in button. Any other value, including a null payload,
            // shows the sign-in button.
            if (it?.is_sign==1){

                btn_qian_dao_ok.visibility=View.VISIBLE
                btn_qian_dao.visibility=View.GONE
            }else{
                btn_qian_dao_ok.visibility=View.GONE
                btn_qian_dao.visibility=View.VISIBLE
            }



            // The grid is always seven items, built here rather than taken from the server. Day n
            // is checked when d > n - 1. For example, d = 3 checks days 1 to 3 and leaves 4 to 7
            // open. Every item gets the same next_day, here "4".
            var bean = ArrayList<QianDaoConfigApi.Bean.ListDTO>()
            var q2 = QianDaoConfigApi.Bean.ListDTO();
            q2.title = "第1天";
            q2.checked = d > 0
            q2.next_day = ((d + 1).toString())
            bean.add(q2)
            var q2a = QianDaoConfigApi.Bean.ListDTO();
            q2a.title = "第2天";
            q2a.checked = d > 1
            q2a.next_day = ((d + 1).toString())
            bean.add(q2a)
            var q2b = QianDaoConfigApi.Bean.ListDTO();
            q2b.title = "第3天";
            q2b.checked = d > 2
            q2b.next_day = ((d + 1).toString())
            bean.add(q2b)
            var q2c = QianDaoConfigApi.Bean.ListDTO();
            q2c.title = "第4天";
            q2c.checked = d > 3
            q2c.next_day = ((d + 1).toString())
            bean.add(q2c)
            var q2d = QianDaoConfigApi.Bean.ListDTO();
            q2d.title = "第5天";
            q2d.checked = d > 4
            q2d.next_day = ((d + 1).toString())
            bean.add(q2d)
            var q2e = QianDaoConfigApi.Bean.ListDTO();
            q2e.title = "第6天";
            q2e.checked = d > 5
            q2e.next_day = ((d + 1).toString())
            bean.add(q2e)
            var q2f = QianDaoConfigApi.Bean.ListDTO();
            q2f.title = "第7天";
            q2f.checked = d > 6
            q2f.next_day = ((d + 1).toString())
            bean.add(q2f)

            var s = GsonUtils.toJson(bean)
            // This cache is what initAll reads under task_list on the next start.
            MMKV.defaultMMKV().encode("task_list", s)
            adapterQ?.setNewData(bean)

        })
        viewModel.getMoneyConfigData().observe(this, Observer { t ->
            if (t.sign_gift.value == 1) {
                cv_qian_dao.visibility = View.VISIBLE
            } else {
                cv_qian_dao.visibility = View.GONE
            }
        })





    }


    // The dialog receives type 2 in its bundle. Only a callback with type 1 counts as a successful
    // sign-in: it shows the reward popup and requests sign-in data again, so the observer
    // refreshes the counter, buttons and grid.
    private fun showQianDaoDialog() {
        var bundle = Bundle()
        bundle.putSerializable("type", 2)
        DialogQianDao.newInstance(bundle).setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
            override fun result(type: Int, result: Any?) {
                if (type == 1) {
                    showQianDaoOKDialog(result as QianDaoApi.Bean?)
                    viewModel.requestQianDaoData()
                }
            }
        })?.show(supportFragmentManager, "DialogQianDao")
    }

    // Shows a reward popup over a semi-transparent black mask, with the coin amount from goldnum
    // and an image from the bean. Both iv_img and btn close it, and a null image URL is passed as
    // an empty string.
    private fun showQianDaoOKDialog(bean: QianDaoApi.Bean?) {


        CustomDialog.build().setMaskColor(Color.parseColor("#45000000")).setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_dialy_qian_dao_ok) {
            override fun onBind(dialog: CustomDialog?, v: View?) {

                var iv_img: ImageView? = v?.findViewById(R.id.iv_img)
                var iv_close: ImageView? = v?.findViewById(R.id.iv_close)
                var btn: TextView? = v?.findViewById(R.id.btn)
                var tv_value: TextView? = v?.findViewById(R.id.tv_value)
                tv_value?.setText(bean?.goldnum.toString())//金币
                ImageLoader.loadImage(mContext, iv_close, bean?.image ?: "");
                iv_img?.setOnClickListener {
                    dialog?.dismiss()
                }

                btn?.setOnClickListener {
                    dialog?.dismiss()
                }


            }
        }).show()


    }

}
