/*
 * Shows a centered dialog that loads a rank list for the given type into a vertical list.
 * initLogic binds an empty adapter with a loading view and sets the title, and processLogic posts
 * the request. The callback uses the shared adapter field to either fill the list or show the
 * empty layout. The close icon only dismisses the dialog.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.rank

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/**
 * 手气榜
 */
class DialogBaoXiangRank(
    var mContext: Context, var type: Int,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Null until initLogic builds it; the callbacks use safe calls, so a missing adapter makes
     * them do nothing.
     */
    private var adapter: BaoXiangRankAdapter? = null

    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val p = window?.attributes
        // Integer math multiplies before dividing, giving 90% of screen width, e.g. 1080 gives
        // 972; this is set after super.show so the window exists.
        p?.width = ScreenUtils.getScreenWidth() * 9 / 10
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)
    }


    override fun initLogic() {
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(mContext)
        adapter = BaoXiangRankAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        adapter?.setEmptyView(R.layout.layout_empty_loading)
        findViewById<TextView>(R.id.tv_title).text = "手气榜单"
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getLayoutRes() = R.layout.dialog_bx_rank

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
        getList()
    }

    fun getList() {
        val url = UrlUtils().getEggsRankList2
        val map = mapOf(
            "type" to type
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            // On error the loading view is swapped for the empty view.
            override fun onError(apiException: Throwable?) {
                // Only the empty view changes here; the data is not reset, so rows already shown
                // stay and the empty layout appears only when the list is empty.
                adapter?.setEmptyView(R.layout.layout_empty)
            }

            override fun onSuccess(t: Any?) {
                // The response is re-serialized and parsed into typed rank beans; a null or empty
                // result clears the list and shows the empty layout.
                val result = if (t != null) {
                    JSON.parseArray(
                        JSON.toJSONString(t),
                        BaoXiangRankBean::class.java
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
