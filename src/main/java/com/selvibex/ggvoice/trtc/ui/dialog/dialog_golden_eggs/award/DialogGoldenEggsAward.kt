/*
 * Shows a bottom-anchored dialog that lists the current jackpot prizes in a four-column grid.
 * initLogic binds an empty EggsAwardAdapter to the grid, and processLogic fills it from the server
 * through getThisJackpot. getThisJackpot writes through the nullable adapter, so a result that
 * arrives before initLogic has run is dropped. The close icon dismisses the dialog.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.award

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import kotlinx.android.synthetic.main.dialog_eggs_award.*

class DialogGoldenEggsAward(var mContext: Context, var mActionListener: (Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    private var adapter: EggsAwardAdapter? = null

    override fun show() {
        // When the hosting activity is no longer alive, the dialog is not shown and the window is
        // left untouched.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        } else super.show()
        val m: WindowManager = mContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = window?.attributes
        // The window spans the full width, wraps its content height and is anchored to the bottom
        // edge.
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p //设置生效
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_eggs_award
    override fun initLogic() {
        // There are four prize cells per row.
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = EggsAwardAdapter(arrayListOf())

        // The grid starts empty until the request in processLogic returns.
        adapter?.bindToRecyclerView(rv)
    }

    override fun processLogic() {
        getThisJackpot()
    }

    override fun setListener() {
        iv_close.setOnClickListener { dismiss() }
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun getThisJackpot() {
        // The request sends no parameters.
        Net.post(mContext, UrlUtils().getThisJackpot, mapOf<String, Any>(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped response is serialized back to JSON and then parsed as a list of
                    // EggsAwardBean to get typed rows.
                    val list =
                        if (t == null) null else
                            JSON.parseArray(JSON.toJSONString(t), EggsAwardBean::class.java)
                    adapter?.setNewData(list)
                }

                override fun onError(apiException: Throwable?) {

                }

            })
    }
}
