/*
 * Shows the PingLunListApi list for one dt_id and routes row taps either to PingLunDetailActivity
 * or to a PingLunDetailViewModel call. initAll reads the arguments and binds PingLunAdapter to the
 * RecyclerView. setListener wires row and child clicks. processLogic schedules the first page load
 * and reloads page 1 whenever the view model reports tag 1. requestList replaces the rows for page
 * 1 and appends later pages only when they are non-empty.
 */
package com.galnera.application.ui.index1.dynamic.pinglun

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.dynamic.pinglun.detail.PingLunDetailActivity
import com.galnera.application.ui.index1.dynamic.pinglun.detail.PingLunDetailViewModel
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseFragment
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call
import org.jetbrains.anko.support.v4.startActivity

class PingLunFragment : BaseFragment() {
    companion object {
        fun newInstance(args: Bundle?): PingLunFragment {
            val fragment = PingLunFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: PingLunAdapter? = null
    /**
     * The view model is scoped to this fragment, and its dianZan results come back through the
     * listener registered in processLogic.
     */
    private val viewModel: PingLunDetailViewModel by viewModels()
    private var dt_id = 1
    private var type = 1
    override fun getLayoutRes(): Int {
        // This reuses the fragment_like layout, so it relies on the same recyclerView id that
        // LikeFragment uses.
        return R.layout.fragment_like
    }

    override fun initAll() {
        // When the arguments are absent, both values are 1, and requestList sends dt_id.
        dt_id = arguments?.getInt("id", 1) ?: 1
        type = arguments?.getInt("type", 1) ?: 1

        adapter = PingLunAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = adapter?.getItem(i)
            // A null id or dt_id falls back to 0, while to_user_id and floor are passed as they
            // are and may be null.
            startActivity<PingLunDetailActivity>(
                    "id" to (bean?.id ?: 0),
                    "dt_id" to (bean?.dt_id ?: 0),
                    "to_user_id" to bean?.user_id,
                    "floor" to bean?.floor)
        }
        adapter?.setOnItemChildClickListener { _, view, i ->
            val bean = adapter?.getItem(i)
            when (view?.id) {
                // Of the four tap paths, only tv_hui_fu adds "type" set to 1; ll_lzl_item sends
                // the same extras as a row tap.
                R.id.tv_hui_fu -> startActivity<PingLunDetailActivity>(
                        "id" to (bean?.id ?: 0),
                        "dt_id" to (bean?.dt_id ?: 0),
                        "type" to 1,
                        "to_user_id" to bean?.user_id,
                        "floor" to bean?.floor)
                R.id.ll_lzl_item -> startActivity<PingLunDetailActivity>(
                        "id" to (bean?.id ?: 0),
                        "dt_id" to (bean?.dt_id ?: 0),
                        "to_user_id" to bean?.user_id,
                        "floor" to bean?.floor)
                // Both values are sent as strings, so a bean with a null id sends "0".
                R.id.ll_dian_zan -> viewModel.dianZan((bean?.dt_id ?: 0).toString(), (bean?.id ?: 0).toString())
            }
        }
    }

    override fun processLogic() {
        // The first page is requested 256 ms later on the main thread, while the listener below is
        // registered at once.
        Handler(Looper.getMainLooper()).postDelayed({ requestList(1) }, 256)
        viewModel.setRequestSucceedListener { tag, requestCode ->
            when (tag) {
                // Tag 1 reloads from page 1 and replaces every row; other tags and requestCode are
                // ignored.
                1 -> {
                    requestList(1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each call posts one page for the dt_id read in initAll.
     */
    fun requestList(page: Int) {
        EasyHttp.post(this).api(PingLunListApi().setParameters(dt_id, page)).request(object : HttpCallback<HttpBaseData<List<PingLunListApi.Bean>>>(this@PingLunFragment) {
            override fun onSucceed(result: HttpBaseData<List<PingLunListApi.Bean>>?) {
                val list = result?.data
                // This follows the same rule as LikeFragment: an empty page 1 clears the rows and
                // shows layout_empty, and an empty later page changes nothing.
                if (page == 1) {
                    if (list == null || list.size == 0) {
                        adapter?.setNewData(ArrayList())
                        adapter?.setEmptyView(R.layout.layout_empty)
                    } else {
                        adapter?.setNewData(list)
                    }
                } else if (list != null && list.size != 0) {
                    adapter?.addData(list)
                }
            }

            override fun onEnd(call: Call?) {
                super.onEnd(call)
            }
        })
    }
}
