/*
 * One noble-level page. It reads its level id and position from its arguments and shows that
 * level's privileges in a three-column grid. refresh asks the presenter for the user info, the
 * full level list and this level's privileges. The callbacks then fill the header, the status row
 * and the grid. refresh runs in processLogic, in onResume, when the parent selects the page and
 * after a purchase. The renew row and the submit button both open a confirm dialog, then a pay
 * dialog, and on choice 1 they buy the level.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu

import android.os.Bundle
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogOrderConfirm
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogPay
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import kotlinx.android.synthetic.main.activity_my_guizu_child.*

class MyGuizuChildFragment : BaseFragment<MyGuizuContract.Present>(), MyGuizuContract.View {
    companion object {
        fun newInstance(args: Bundle?): MyGuizuChildFragment {
            val fragment = MyGuizuChildFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_guizu_child
    }

    override fun getMPresenter(): MyGuizuContract.Present {
        val present = MyGuizuPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        // Missing arguments fall back to an empty level id and index 0.
        level_id = arguments?.getString("level_id") ?: ""
        index = arguments?.getInt("index") ?: 0
        rv?.layoutManager = GridLayoutManager(mContext, 3)
        adapter = MyGuizuChildAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        // Both controls start the same purchase flow for this page's level id.
        ll_renew.setOnClickListener { mPresenter?.getNobleLogInfo(level_id) }
        btn_submit.setOnClickListener { mPresenter?.getNobleLogInfo(level_id) }
    }

    override fun processLogic() {
        refresh()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        mPresenter?.getUserInfo()
        mPresenter?.getNobleLevelList()
        mPresenter?.getNobleLevelPrivilegeInfo(level_id)
    }

    override fun getContext(): Context {
        return mContext
    }

    // index is zero-based and noble is one-based, so page index 2 matches noble 3. When equal, the
    // user holds this level: noble_on 1 shows the renew row with the due time. noble_on 0 changes
    // the views only when noble_duetime is "-1". When noble is higher, the user holds a better
    // level: submit is hidden unless noble_on is 0 with due time "-1". noble_on 1 shows a
    // disabled, centred status row without tv_renew. Lower levels leave the layout as it is.
    override fun getUserInfo(loginUserBean: MyUserBean?) {
        if (loginUserBean?.noble == index + 1) {
            when (loginUserBean?.noble_on) {
                0 -> {
                    if (loginUserBean?.noble_duetime == "-1") {
                        ll_renew?.visibility = View.VISIBLE
                        btn_submit?.visibility = View.GONE
                        tv_noble_status?.text = "贵族已经到期"
                    }
                }
                1 -> {
                    ll_renew?.visibility = View.VISIBLE
                    btn_submit?.visibility = View.GONE
                    tv_noble_status?.text = "贵族时长：${loginUserBean?.noble_duetime}到期"
                }
            }
        } else if ((loginUserBean?.noble ?: 0) > index + 1) {
            if (btn_submit != null) {
                btn_submit?.visibility = View.GONE
            }
            when (loginUserBean?.noble_on) {
                0 -> {
                    if (loginUserBean?.noble_duetime == "-1") {
                        btn_submit?.visibility = View.VISIBLE
                    }
                }
                1 -> {
                    ll_renew?.visibility = View.VISIBLE
                    ll_renew?.setEnabled(false)
                    tv_noble_status?.text =
                        "已开通${loginUserBean?.noble_txt}：${loginUserBean?.noble_duetime}到期"
                    tv_renew?.visibility = View.GONE
                    tv_noble_status?.gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun getNobleLevelList(mutableList: MutableList<GuizuBean>?) {
        // The page picks its own entry from the full list by position, so it relies on the list
        // being in the same order the activity used to build the pages.
        val guizuBean = mutableList?.get(index)
        ImageLoader.loadImage(mContext, iv_vip_bg, guizuBean?.back_image)
        tv_noble_name?.text = guizuBean?.name ?: ""
        // With first = 30, the text shows 30 in the per-month opening price.
        tv_noble_first?.text = "首开${guizuBean?.first}钻/月"
        tv_noble_renew?.text = "续费${guizuBean?.renew}钻/月，赠送${guizuBean?.give}钻"
    }

    override fun getNobleLevelPrivilegeInfo(mutableList: MutableList<GuizuChildBean>?) {
        // A null or empty result clears the grid and shows the empty layout instead of old items.
        if (mutableList.isNullOrEmpty()) {
            adapter?.setNewData(ArrayList())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(mutableList)
        }
    }

    override fun getNobleLogInfo(money: String?) {
        // Nested callbacks: confirming the price opens the pay dialog, and only pay choice 1 calls
        // beNoble. Any other choice ends the flow with nothing bought.
        val dialogPay =
            DialogOrderConfirm(mContext, money ?: "") {
                val payWay = DialogPay(mContext) {
                    when (it) {
                        1 -> {
                            mPresenter?.beNoble(level_id)
                        }
                    }
                }
                payWay.show()
            }
        dialogPay.show()
    }

    override fun beNoble() {
        // After a purchase, all three requests run again so the status and buttons reflect the new
        // level.
        refresh()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    // These fields are set in initAll before refresh or the click handlers read them.
    var adapter: MyGuizuChildAdapter? = null
    var level_id = ""
    var index = 0
}
