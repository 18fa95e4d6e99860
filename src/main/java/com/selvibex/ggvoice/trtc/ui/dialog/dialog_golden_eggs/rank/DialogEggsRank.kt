/*
 * Bottom dialog that pages between two rank fragments under a sliding tab bar. initAll builds the
 * fragments and wires the pager and tabs, setListener dismisses on the close icon, and onStart
 * sizes and places the window each time the dialog starts.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager

/**
 * 金蛋排行: one EggsRankFragment per period, its type sent as the "time" of the rank request.
 */
class DialogEggsRank : BaseDialogFragment2() {
    private var adapter: CustomFragmentPagerAdapter? = null

    override fun onStart() {
        super.onStart()
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            setGravity(Gravity.BOTTOM)
            // The window takes the full screen width and 6/10 of the height: a 2000 px screen
            // gives 12000 / 10 = 1200 px. Multiplying before dividing avoids 6 / 10 truncating to
            // 0.
            setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
            setWindowAnimations(R.style.ShowDialogBottom)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DialogEggsRank {
            val fragment = DialogEggsRank()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_eggs_rank

    override fun initAll() {
        val mTitle = arrayOf("今日", "昨日")
        val mFragments = Array<Fragment>(mTitle.size) { i ->
            EggsRankFragment.newInstance(Bundle().apply {
                // type is i + 1, so the first tab gets 1 and the second gets 2, never 0.
                putInt("type", i + 1)
            })
        }
        // childFragmentManager ties the pages to this dialog's lifetime.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        val svp = view!!.findViewById<ScrollViewPager>(R.id.svp)
        svp.adapter = adapter
        // Keeps both pages alive, so switching tabs doesn't rebuild them.
        svp.offscreenPageLimit = mFragments.size
        view!!.findViewById<SlidingTabLayout>(R.id.stl).setViewPager(svp, mTitle)
        view!!.findViewById<SlidingTabLayout>(R.id.stl).currentTab = 0
    }

    override fun setListener() {
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
    }
}
