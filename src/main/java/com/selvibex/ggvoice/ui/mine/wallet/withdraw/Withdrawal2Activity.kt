/*
 * Withdrawal screen: shows the balance, loads amount options from WithdrawalViewModel into a
 * three-column grid, and submits the chosen amount and method after a payment password dialog. The
 * items observer appends a custom entry when needed, preselects the first entry and sets
 * withdrawal_id. select and selectPayType update withdrawal_id and pay_type as the user taps. The
 * submit handler checks those two fields, reads the custom amount from the last entry and passes
 * everything to viewModel.request. refreshMoney reloads the user and redraws the balance.
 */
package com.selvibex.ggvoice.ui.mine.wallet.withdraw

import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.galnera.application.ui.index4.transfer.DialogPayPwd
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.ggvoice.ui.mine.my_wallet.withdraw.withdraw_log.WithdrawLogActivity
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import kotlinx.android.synthetic.main.activity_withdrawal2.*
import org.jetbrains.anko.startActivity

/**
 * 提现: the user picks a preset amount or types a custom one (the entry with id -1, kept last),
 * picks Alipay or bank card, then submits.
 */
class Withdrawal2Activity : BaseActivity() {

    private val viewModel: WithdrawalViewModel by viewModels()
    private var adapter: WithdrawalAdapter? = null
    /**
     * 0 nothing chosen, -1 the custom amount, otherwise the id of a preset.
     */
    private var withdrawal_id = 0
    /**
     * "alipay" or "bank"; empty until one is tapped.
     */
    private var pay_type = ""

    override fun getLayoutRes(): Int = R.layout.activity_withdrawal2

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // The status bar is made transparent above, so the top bar is padded by its height plus 4
        // px to keep its contents below it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "提现"
        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = WithdrawalAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_withdraw_log.setOnClickListener { startActivity<WithdrawLogActivity>() }

        // Taps on an item and taps on its view_block child both go through select, so either one
        // picks the entry.
        adapter?.setOnItemClickListener { _, view, position -> select(position, view) }
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.view_block) select(position, view)
        }

        tv_alipay.setOnClickListener { selectPayType("alipay", tv_alipay, tv_bank) }
        tv_bank.setOnClickListener { selectPayType("bank", tv_bank, tv_alipay) }

        btn_submit.setOnClickListener {
            // The custom amount always lives on the last entry, so it is read from there whichever
            // entry is selected. It is passed along with a preset id too, and a null becomes "".
            val customValue = adapter?.data?.lastOrNull()?.customValue ?: ""
            // The checks run in order and stop at the first failure: amount, then custom text when
            // the id is -1, then pay type. withdrawal_id is 0 before the items observer has run.
            if (withdrawal_id == 0) {
                ToastUtils.showShort("请先选择您要提现的金额")
                return@setOnClickListener
            }
            if (withdrawal_id == -1 && customValue.isEmpty()) {
                ToastUtils.showShort("请填写提现金额")
                return@setOnClickListener
            }
            if (pay_type.isEmpty()) {
                ToastUtils.showShort("请选择提现方式")
                return@setOnClickListener
            }
            // The payment password goes with the request; the server refuses a wrong one.
            DialogPayPwd(mContext, { pwd -> viewModel.request(withdrawal_id, pay_type, customValue, pwd) }, { }).show()
        }
    }

    override fun processLogic() {
        // Shows the cached balance first, or "0" when it is null; refreshMoney replaces it later.
        tv_money.text = MyApplication.getInstance().user_2.money ?: "0"

        viewModel.getItems().observe(this) { items ->
            val list = items?.toMutableList() ?: mutableListOf()
            list.forEach {
                it.checked = false
                it.editTextSelected = false
            }
            // Example: ids [3, 5] become [3, 5, -1], and an empty list becomes [-1], so list[0]
            // always exists below. The appended entry is added after the reset loop, so its flags
            // stay null unless the first-entry step or select sets them.
            if (list.lastOrNull()?.id != -1) {
                list.add(WithdrawalListApi.Bean().apply { id = -1 })
            }
            // The first entry starts selected; with only the custom entry that is the custom amount.
            list[0].checked = true
            list[0].editTextSelected = list[0].id == -1
            // withdrawal_id follows the preselected entry, so a loaded list whose first id is
            // nonzero passes the first submit check without a tap.
            withdrawal_id = list[0].id
            adapter?.setNewData(list)
        }
        // Sent after the request ends, whether it succeeded or failed: the balance is read again.
        viewModel.setRequestSucceedListener { _, _ -> refreshMoney() }
    }

    private fun select(position: Int, view: android.view.View) {
        // Returns early when the adapter or the item is null.
        val item = adapter?.getItem(position) ?: return
        // Every entry is cleared first, so only the tapped entry stays checked afterwards.
        adapter?.data?.forEach {
            it.checked = false
            it.editTextSelected = false
        }
        item.checked = true
        withdrawal_id = item.id
        // Only the custom entry gets editTextSelected; choosing a preset hides the keyboard from
        // the tapped view instead.
        if (item.id == -1) {
            item.editTextSelected = true
        } else {
            KeyboardUtils.hideSoftInput(view)
        }
        // A full redraw is needed because the previously checked entry changed as well.
        adapter?.notifyDataSetChanged()
    }

    /**
     * The two TextViews swap roles by argument order, so one method serves both buttons: the
     * tapped one gets the _y background and white text, the other gets the _n background and
     * color_99 text.
     */
    private fun selectPayType(type: String, selected: TextView, other: TextView) {
        pay_type = type
        selected.setBackgroundResource(R.drawable.bg_r10_withdrawal_y)
        selected.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        other.setBackgroundResource(R.drawable.bg_r10_withdrawal_n)
        other.setTextColor(ContextCompat.getColor(mContext, R.color.color_99))
    }

    private fun refreshMoney() {
        // Posts the user info request bound to this activity. On success it stores the returned
        // data as the app's user and redraws the balance from user_2.money, falling back to "0". A
        // null result leaves the balance as it was.
        EasyHttp.post(this)
                .api(MyUserInfoApi())
                .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                    override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                        result ?: return
                        MyApplication.getInstance().user = result.data
                        tv_money.text = MyApplication.getInstance().user_2.money ?: "0"
                    }
                })
    }
}
