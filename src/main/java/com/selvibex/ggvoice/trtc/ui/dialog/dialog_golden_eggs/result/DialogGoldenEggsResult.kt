/*
 * Shows a centred dialog that lists egg-smashing results in a four-column grid, driven by the
 * mutable type field. With type 1 the grid stays empty and the single button gets its stop label.
 * The first tap switches type to 2, fills the grid from mutableList and relabels the button, and a
 * tap in type 2 closes the dialog. Opening with type 2 fills the grid at once. processLogic and
 * the click handler reach the grid only through the adapter built in initLogic, and do nothing
 * while it is null.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogGoldenEggsResult(
    var mContext: Context,
    var mutableList: MutableList<EggsResultBean>?,
    var type: Int,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog2) {

    private var adapter: EggsResultAdapter? = null

    /**
     * Returns without showing once mContext's activity is no longer alive. After super.show() it
     * sets the width to 80% of screen width, so a 1080 px screen gives 864 px.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext))
            return

        super.show()
        val lp = window?.attributes
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }


    override fun initLogic() {
       findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext,4)
        // The grid starts empty. It is only filled once type is 2.
        adapter = EggsResultAdapter(arrayListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))

    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_eggs_auto).setOnClickListener {
            // Any type other than 1 or 2 leaves the button doing nothing.
            when (type) {
                1 -> {
                    type = 2
                    findViewById<TextView>(R.id.tv_eggs_auto).text = "确定"
                    adapter?.setNewData(mutableList)
                }
                2 -> {
                    dismiss()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun processLogic() {
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_eggs_auto).text = "停止砸蛋"
            }
            2 -> {
                adapter?.setNewData(mutableList)
            }
        }


    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs_result
    }

}
