/*
 * Shows a popup that lists GiftRightBean options, pre-selects the first one whose name equals s,
 * and reports a tapped option to the listener before closing. Construction inflates and measures
 * the layout, sets the window to close on outside touches, then binds the list and sets the
 * checked flags.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BasePopupWindow

class PopGiftRight(var mContext: Context, var been: List<GiftRightBean>, var s: String, mActionListener: ((GiftRightBean?) -> Unit)?) : BasePopupWindow() {
    var popHeight = 0
    var popWidth = 0
    var rv: RecyclerView? = null

    init {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.pop_gift_right, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(BitmapDrawable())
        // Measuring with unspecified specs stores the content's natural size in popHeight and
        // popWidth, which callers can use to position the popup.
        contentView.measure(0, 0)
        popHeight = contentView.measuredHeight
        popWidth = contentView.measuredWidth
        // 点击其他地方消失
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.isClippingEnabled = true
        // 刷新状态
        update()
        rv = contentView.findViewById<RecyclerView>(R.id.rv)
        rv?.layoutManager = LinearLayoutManager(mContext)
        val adapter = GiftRightAdapter(this.been)
        adapter?.bindToRecyclerView(rv)
        // Every flag is cleared first, so only the first name match is checked. If nothing
        // matches, no row is highlighted.
        been?.forEach { it.isChecked = false }
        been?.filter { it.name.equals(s) }?.let {
            if (it.isNotEmpty()) {
                it[0].isChecked = true
            }
        }
        adapter?.notifyDataSetChanged()
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = adapter.getItem(i)
            // All rows are cleared before the tapped row is marked, so only one row stays
            // selected.
            adapter.data?.forEach { it.checked = false }
            bean?.checked = true
            adapter.notifyDataSetChanged()
            mActionListener?.invoke(bean)
            dismiss()
        }
    }
}
