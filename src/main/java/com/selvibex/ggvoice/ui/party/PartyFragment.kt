/*
 * Hosts the party screen, which loads the category list once and builds one tab per category, each
 * holding a PartyChildFragment. initAll registers for EventBus, pushes the top bar below the
 * status bar and calls the presenter. PartyPresent then calls getPatyType, which installs a
 * PartyTabAdapter on the pager and links the tab strip to it. Registration in initAll is paired
 * with unregistration in onDestroy.
 */
package com.selvibex.ggvoice.ui.party

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_party.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyFragment : BaseFragment<PartyContract.Present>(), PartyContract.View {
    override fun setListener() {}

    override fun processLogic() {}

    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    override fun initAll() {
        EventBusUtils.register(this)
        BarUtils.addMarginTopEqualStatusBarHeight(ll_top)
        mPresenter.getPatyType()
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_party
    }

    override fun getMPresenter(): PartyContract.Present {
        return PartyPresent().apply { this.attachView(this@PartyFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    companion object {
        fun newInstance(args: Bundle?): PartyFragment {
            return PartyFragment().apply {
                arguments = args
            }
        }
    }

    var mTitle: MutableList<String> = java.util.ArrayList()
    var mFragments: MutableList<Fragment> = java.util.ArrayList()

    override fun getPatyType(mutableList: MutableList<PartyTypeBean>?) {
        var adapter= PartyTabAdapter(childFragmentManager, mutableList)
        svp.setAdapter(adapter)
        sliding_tab.setupWithViewPager(svp)
        // Keeps every tab page alive at once, so switching tabs does not rebuild the child lists;
        // because the "热门" tab is added, the limit is the category count plus one.
        svp.setOffscreenPageLimit(adapter.count)
        svp.setScroll(false)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Event code 1001 moves the pager back to the first tab, the "热门" list.
            1001-> {
                sliding_tab.viewPager.currentItem=0
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

}
