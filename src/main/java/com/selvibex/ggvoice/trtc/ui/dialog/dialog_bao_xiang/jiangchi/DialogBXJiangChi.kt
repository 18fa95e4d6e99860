/*
 * Shows a centered dialog that fetches the prize pool for the given type and lays it out as a
 * four-column grid. initLogic binds an empty adapter that shows a loading view, and processLogic
 * starts the request. The callback then either fills the adapter or swaps in the empty layout. The
 * adapter field is shared between setup and the callback, and the close icon only dismisses the
 * dialog.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/**
 * 宝箱奖池
 *
 */
class DialogBXJiangChi(
    var mContext: Context, var type: Int,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Null until initLogic creates it; the network callbacks use safe calls, so they do nothing if
     * it was never built.
     */
    private var adapter: BaoXiangJiangChiAdapter? = null

    override fun show() {
        // Skips showing when the context's activity is no longer alive, since adding a window for
        // a finished activity fails.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        // Sizing runs after super.show so the window exists; width is 90% of the display width,
        // truncated, e.g. 1080 px gives 972.
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val p = window?.attributes
        p?.width = (d.width * 0.9).toInt()
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)
    }


    override fun initLogic() {
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(mContext, 4)
        adapter = BaoXiangJiangChiAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        adapter?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getLayoutRes() = R.layout.dialog_bx_jiang_chi

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
        getThisJackpot()
    }

    fun getThisJackpot() {
        val url = UrlUtils().getThisJackpot2
        val map = mapOf(
            "type" to type
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            // On error the loading view is swapped for the empty view.
            override fun onError(apiException: Throwable?) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }

            override fun onSuccess(t: Any?) {
                // The untyped response is re-serialized to JSON and parsed back into a typed Bean
                // list; a null response skips parsing and takes the empty branch.
                val result = if (t != null) {
                    JSON.parseArray(
                        JSON.toJSONString(t),
                        BaoXiangJiangChiApi.Bean::class.java
                    )
                } else null
                if (result == null || result.size == 0) {
                    adapter?.setNewData(mutableListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    adapter?.setNewData(result)
                }
            }

        })

    }

}
