/*
 * Bottom-sheet dialog that shows four tabbed pages of party-management lists. newInstance stores
 * the arguments; initAll reads party_id and room_type from them and builds one child fragment per
 * tab title, passing type i + 1 with the same party_id and room_type. It then wires the pager to
 * the tab strip. onStart sizes and positions the window each time the dialog starts.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager

/**
 * 派对管理: one PartyManagerChildFragment per list (type 1 managers, 2 muted, 3 blacklist, 4 kicked).
 */
class DialogPartyManager : BaseDialogFragment2() {
    private var adapter: CustomFragmentPagerAdapter? = null
    var party_id: String = ""
    var room_type: Int = 1

    override fun onStart() {
        super.onStart()
        // dialog!! assumes the fragment is being shown as a dialog; the window gets a transparent
        // background so only the layout's own shape shows.
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            setGravity(Gravity.BOTTOM)
            // Multiplying before dividing keeps the fraction, so a 2000 px screen gives 2000 * 6 /
            // 10 = 1200 px; dividing first would round 6 / 10 to 0.
            setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
            setWindowAnimations(R.style.ShowDialogBottom)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DialogPartyManager {
            val fragment = DialogPartyManager()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_party_manager

    override fun initAll() {
        party_id = arguments?.getString("party_id") ?: ""
        // getInt returns 0, not null, when the key is missing, so the ?: 1 fallback applies only
        // when arguments itself is null.
        room_type = arguments?.getInt("room_type") ?: 1
        val mTitle = arrayOf("房管", "禁言", "黑名单", "踢出")
        val mFragments = Array<Fragment>(mTitle.size) { i ->
            PartyManagerChildFragment.newInstance(Bundle().apply {
                // Tab index 0 to 3 becomes type 1 to 4, matching the order of mTitle.
                putInt("type", i + 1)
                putString("party_id", party_id)
                putInt("room_type", room_type)
            })
        }
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // initAll needs the fragment's view to exist already; view!! throws otherwise.
        val svp = view!!.findViewById<ScrollViewPager>(R.id.svp)
        svp.adapter = adapter
        // Keeps all four pages alive so switching tabs does not rebuild them or reload their
        // lists.
        svp.offscreenPageLimit = mFragments.size
        view!!.findViewById<SlidingTabLayout>(R.id.stl).setViewPager(svp, mTitle)
        // The first tab, 房管, is selected when the dialog opens.
        view!!.findViewById<SlidingTabLayout>(R.id.stl).currentTab = 0
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
