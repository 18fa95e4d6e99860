/*
 * Centered dialog that shows the anchor types as a single-choice list. Clicking a row clears every
 * check, marks that row, refreshes the list, passes the bean to the callback and dismisses.
 * Because the screen keeps the same instance, the checked row is still marked when the dialog
 * reopens. show does nothing when the hosting activity is no longer alive; otherwise it sizes the
 * window after it appears.
 */
package com.selvibex.ggvoice.ui.mine.anchor_verify.anchor_type

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.ui.mine.anchor_verify.AnchorTypeBean
import kotlinx.android.synthetic.main.dialog_anchor_type.*

/**
 * 主播类型dialog
 */
class DialogAnchorType(var mContext: Context, var mutableList: MutableList<AnchorTypeBean>?, var mActionListener: (AnchorTypeBean?) -> Unit)
    : BaseDialog(mContext, R.style.custom_dialog) {
    var p = 1
    var adapter: AnchorTypeAdapter? = null
    override fun initLogic() {
        rv.layoutManager = LinearLayoutManager(mContext)

        // A null list becomes an empty one, so the dialog still opens, just with no rows.
        adapter = AnchorTypeAdapter(mutableList ?: mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_anchor_type
    }

    override fun show() {
        // Skips showing when the context's activity is finishing or gone.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        // Attributes are set after super.show() so they apply to the shown window; e.g. a 1080 px
        // wide display gives 864 px (80%).
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = (display.width * 0.8).toInt()
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun setListener() {
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var bean = this@DialogAnchorType.adapter?.getItem(position)

            // Clearing every item before marking the clicked one keeps at most one row checked.
            this@DialogAnchorType.adapter?.data?.forEach {
                it.isIs_checked = false
            }
            bean?.isIs_checked = true

            this@DialogAnchorType.adapter?.notifyDataSetChanged()

            // The callback runs before dismiss, so the screen updates its label while the dialog
            // is still closing.
            mActionListener.invoke(bean)

            dismiss()
        }
    }
}
