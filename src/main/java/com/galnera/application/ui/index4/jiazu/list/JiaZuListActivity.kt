/*
 * Shows a paged list of JiaZuListApi.Bean entries in a RecyclerView through JiaZuListAdapter, with
 * pull-to-refresh and load-more moving a shared page counter. requestList posts JiaZuListApi for
 * the current page. Page 1 replaces the data or shows an empty layout, and later pages are
 * appended. onResume, refresh and a view-model success with code 1 all reset the counter to 1 and
 * reload. The submit button asks getGuildStatus and then shows a toast or opens the info or create
 * page.
 */
package com.galnera.application.ui.index4.jiazu.list

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.jiazu.create.JiaZuCreateActivity
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoViewModel
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.MyGonghuiBean
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_jia_zu_list.*
import okhttp3.Call
import org.jetbrains.anko.startActivity

class JiaZuListActivity : BaseActivity() {
    /**
     * Created in initAll, and setListener reaches it through ?. so its click listeners are
     * attached only if it already exists.
     */
    var adapter: JiaZuListAdapter? = null
    /**
     * Scoped to this activity, and reports the result of join requests back through the listener
     * set in processLogic.
     */
    private val viewModel:JiaZuInfoViewModel by viewModels()

    private var type:Int = 1
    private var id:String = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_jia_zu_list
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        ll_topbar.setPadding(0,  BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text="家族列表"

        // When the intent or the extra is absent, type falls back to 1.
        type = intent?.getIntExtra("type",1)?:1
        id= intent?.getStringExtra("id")?:""

        // bindToRecyclerView gives the adapter the RecyclerView it needs to inflate the layout-id
        // empty view that requestList sets.
        adapter = JiaZuListAdapter(ArrayList())
        rv.setLayoutManager(LinearLayoutManager(mContext))
        rv.setAdapter(adapter)
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        // Refresh always restarts from page 1, so the adapter's data is replaced rather than
        // appended.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setPage(1)
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page counter advances before the request. An empty result or a failed
                // request rolls it back in requestList.
                setPage(getPage() + 1)
                requestList()
            }
        })
        btn_submit.setOnClickListener {
            Net.post(mContext,UrlUtils().getGuildStatus,mapOf(),object:Net.Callback(){
                override fun onSuccess(t: Any?) {
                    var bean:MyGonghuiBean? = null
                    if(t != null){
                        // Turns whatever object Net returns into MyGonghuiBean by going through a
                        // JSON string. A null result leaves bean null.
                        bean= JSON.parseObject(JSON.toJSONString(t), MyGonghuiBean::class.java)
                    }
                    // A missing status falls through to the create page
                    when(bean?.status?:0){
                        "0" ->{//审核中
                            ToastUtils.showShort("审核中")
                        }
                        "1" ->{
                            startActivity<JiaZuInfoActivity>("id" to bean?.id)
                        }
                        else ->{
                            startActivity<JiaZuCreateActivity>()
                        }
                    }
                }

                override fun onError(apiException: Throwable?) {
                }
            })
        }

        // The item's id is passed as the extra, or null if getItem returns no bean.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            startActivity<JiaZuInfoActivity>("id" to bean?.id)
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.getItem(position)
            when(view?.id){
                R.id.tv_join ->{
                    // An item without an id is sent as "". Success arrives through the view-model
                    // listener below, which reloads page 1.
                    viewModel.requestJoin(bean?.id?:"")
                }
            }
        }
    }

    override fun processLogic() {
        // Only code 1 triggers a reload. Any other code is ignored.
        viewModel.setRequestSucceedListener{ code, intent ->
            when(code){
                1 ->{
                    setPage(1)
                    requestList()//刷新数据
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including the first start, discards the loaded pages and fetches page 1
        // again.
        setPage(1)
        requestList()
    }

    private fun requestList(){
        // The page is read when the API is built, so callers must set the counter before calling.
        EasyHttp.post(this)
            .api(JiaZuListApi()
                .setPage(getPage()))
            .request(object :HttpCallback<HttpBaseData<List<JiaZuListApi.Bean>>>(this){
                override fun onSucceed(result: HttpBaseData<List<JiaZuListApi.Bean>>?) {
                    // Example: on page 3 an empty list moves the counter back to 2, so the next
                    // load-more asks for 3 again.
                    runOnUiThread {
                        val list = result?.data
                        if (getPage() == 1) {
                            if (list == null || list.size == 0) {
                                adapter?.setNewData(ArrayList())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list)
                            }
                        } else {
                            if (list == null || list.size == 0) {
                                setPage(getPage() - 1)
                            } else {
                                adapter?.addData(list)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Only pages above 1 roll back, so the counter never drops below 1. A failed
                    // page 2 returns it to 1.
                    if (getPage() > 1) setPage(getPage() - 1)
                }

                // Both indicators are stopped because requestList does not know whether refresh or
                // load-more started it.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
                }
            })
    }
}
