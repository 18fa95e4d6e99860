/*
 * Shows a centered list dialog for picking a party type and reports the pick through
 * mActionListener. initLogic builds a PartyTypeAdapter over the given list and pre-checks the
 * entry whose name equals party_type. setListener registers its click handler on that same
 * adapter, so initLogic must run first; otherwise adapter is still null and no handler is
 * attached. A click moves the check to the tapped item, passes the item on and closes the dialog.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.ui.party.PartyTypeBean
import kotlinx.android.synthetic.main.dialog_anchor_type.*

/**
 * 选择派对类型
 */
class DialogPartyType constructor(
    var mContext: Context,
    var party_type: String,
    var mutableList: MutableList<PartyTypeBean>?,
    var mActionListener: ((PartyTypeBean?) -> Unit)
) : BaseDialog(mContext, R.style.custom_dialog) {

    var adapter: PartyTypeAdapter? = null
    var p: Int = 1

    override fun getLayoutRes(): Int = R.layout.dialog_anchor_type

    override fun show() {
        // Returns without showing when the activity behind mContext is no longer alive.
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val dm = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val params: WindowManager.LayoutParams? = window?.attributes
        // Size is set after super.show(); on a 1080-pixel-wide display the dialog is 864 pixels
        // wide.
        params?.width = (dm.width * 0.8).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        rv.layoutManager = LinearLayoutManager(mContext)
        // A null list becomes an empty one, so the dialog still opens.
        adapter = PartyTypeAdapter(mutableList ?: mutableListOf())
        adapter?.bindToRecyclerView(rv)
        val index: Int? =
            adapter?.data?.indexOfFirst { partyTypeBean -> partyTypeBean.name == party_type }
        // Only the first name match is checked, and a result of -1 leaves every row unchecked.
        if (index != null && index != -1) {
            adapter?.data?.get(index)?.isChecked = true
        }
        adapter?.notifyDataSetChanged()
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item: PartyTypeBean? = this@DialogPartyType.adapter?.getItem(position)
            this@DialogPartyType.adapter?.data?.forEach { partyTypeBean -> partyTypeBean.isChecked = false }
            item?.isChecked = true
            this.adapter?.notifyDataSetChanged()
            mActionListener.invoke(item)
            dismiss()
        }
    }

    override fun processLogic() {
    }

}
