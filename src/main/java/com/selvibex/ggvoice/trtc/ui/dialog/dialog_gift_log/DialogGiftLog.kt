/*
 * Shows a bottom sheet listing gift log entries for one party, loaded page by page over HTTP.
 * Arguments supply party_id, initAll wires the adapter, and processLogic fetches the first page.
 * Pull-to-refresh resets page to 1, and load-more advances it. Every fetch goes through
 * requestList, whose callback either replaces or appends rows depending on page.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift_log

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.library.net.model.HttpBaseData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.dialog_room_gift_log.*
import okhttp3.Call

/**
 * 礼物流水
 */
class DialogGiftLog : BaseDialogFragment2() {
    /**
     * Read from the "party_id" argument, falling back to an empty string, and sent with every page
     * request.
     */
    private var party_id = ""

    var adapter: GiftLogAdapter? = null
    /**
     * One-based page counter shared by refresh, load-more and the response handler, which rolls it
     * back when a later page brings nothing.
     */
    var page = 1

    companion object {
        fun newInstance(args: Bundle?): DialogGiftLog {
            val result = DialogGiftLog()
            result.arguments = args
            return result
        }
    }

    override fun getLayoutRes() = R.layout.dialog_room_gift_log

    override fun onStart() {
        super.onStart()
        // Sized in onStart, after super.onStart has shown the dialog and its window exists; for
        // example, a 2000 px tall screen gives a 1200 px sheet.
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ScreenUtils.getAppScreenWidth(), (ScreenUtils.getAppScreenHeight() * 0.6).toInt())
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        party_id = arguments?.getString("party_id")?:""

        adapter = GiftLogAdapter(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Binding lets setEmptyView(layout id) inflate the empty layout against this RecyclerView.
        adapter?.bindToRecyclerView(recyclerView)
    }

    @SuppressLint("CheckResult")
    override fun setListener() {
        // Clears only the rows held locally and sends no request, so the next refresh loads them
        // again.
        tv_clear.setOnClickListener {
            adapter?.data?.clear()
            adapter?.setEmptyView(R.layout.layout_empty)
            adapter?.notifyDataSetChanged()
        }

        /**
         * 下拉刷新、上拉加载
         */

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so a failed or empty page must undo it in the
                // callback.
                page++
                requestList()
            }
        })

        /**
         * item点击事件
         */
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
        }
    }

    override fun processLogic() {
        requestList()

    }

    /**
     * 请求礼物流水列表
     */
    private fun requestList() {
        // The request carries the current page and party_id, so it must run after any change to
        // page.
        EasyHttp.post(this)
            .api(GiftLogApi().setPage(page).setParty_id(party_id))
            .request(object : HttpCallback<HttpBaseData<List<GiftLogApi.Bean>>>(object :OnHttpListener<Any>{
                override fun onSucceed(result: Any?) {
                }

                override fun onFail(e: Exception?) {
                }
            }) {
                override fun onSucceed(result: HttpBaseData<List<GiftLogApi.Bean>>?) {
                    // Adapter changes are posted to the UI thread.
                    requireActivity().runOnUiThread {
                        val list = result?.data

                        // Page 1 replaces all rows and shows the empty view when nothing came
                        // back; later pages append.
                        if (page == 1) {
                            if (list == null || list.size == 0) {
                                adapter?.setNewData(mutableListOf())
                                adapter?.setEmptyView(R.layout.layout_empty)
                            } else {
                                adapter?.setNewData(list)
                            }
                        } else {
                            if (list == null || list.size == 0) {
                                // An empty later page undoes the increment, for example 3 back to
                                // 2, so the next load-more asks for page 3 again.
                                page--
                            } else {
                                adapter?.addData(list)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Page 1 is never decremented, so it stays at 1 after a failed refresh.
                    if (page > 1) {
                        page--
                    }
                }

                // Runs after success or failure, stopping both spinners whichever gesture started
                // the request.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                }
            })
    }
}
