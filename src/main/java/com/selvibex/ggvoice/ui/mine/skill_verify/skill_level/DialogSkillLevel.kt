/*
 * Shows a centered single-choice dialog listing SkillLevelBean rows and reports the tapped one to
 * mActionListener. initLogic wraps the given list in a SkillLevelAdapter, using an empty list when
 * it is null. setListener attaches the click handler through that adapter, so it depends on
 * initLogic having run first; otherwise adapter is null and no handler is set. A tap updates the
 * checked flags, redraws, invokes the callback and then dismisses.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_level

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_anchor_type.*

class DialogSkillLevel(var mContext: Context, var mutableList: MutableList<SkillLevelBean>?, var mActionListener: (SkillLevelBean?) -> Unit)
    : BaseDialog(mContext, R.style.custom_dialog) {
    var adapter: SkillLevelAdapter? = null
    var p = 1

    override fun getLayoutRes(): Int {
        return R.layout.dialog_anchor_type
    }

    override fun show() {
        // When the activity behind the context is no longer alive, the dialog is neither shown nor
        // resized.
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val wm = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val layoutParams = window?.attributes
        // The width is 80% of the display width, so a 1080 px wide display gives 864 px.
        layoutParams?.width = (display.width * .8).toInt()
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = SkillLevelAdapter(mutableList ?: mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            // Every flag is cleared before the tapped bean is set, so at most one item stays
            // checked.
            adapter?.data?.forEach {
                it.isIs_checked = false
            }
            bean?.isIs_checked = true
            adapter?.notifyDataSetChanged()
            // The callback runs before dismiss and can receive null if getItem finds no item at
            // that position.
            mActionListener(bean)
            dismiss()
        }
    }

    override fun processLogic() {
    }
}
