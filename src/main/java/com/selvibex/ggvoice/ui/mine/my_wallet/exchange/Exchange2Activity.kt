/*
 * Runs the screen where the user exchanges their money balance for diamonds. The presenter loads
 * the exchange options into a three-column grid. The user either picks a fixed option or the
 * custom-amount item, whose id is "-1". The shared field rechar_id records that choice and decides
 * what the submit button sends: an option id goes straight to the presenter, while a custom amount
 * first passes a confirmation dialog that shows the diamonds worked out from the rate loaded by
 * moneyConfig. After each exchange the balance is fetched again, and the submit button stays
 * disabled until the three-second timer ends.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log.ExchangeLogActivity
import com.selvibex.ggvoice.ui.mine.wallet.api.MoneyConfigApi
import com.selvibex.ggvoice.ui.mine.wallet.withdraw.Withdrawal2Activity
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import kotlinx.android.synthetic.main.activity_exchange.*
import org.jetbrains.anko.startActivity

class Exchange2Activity : BaseActivity<ExchangeContract.Present>(), ExchangeContract.View {
    override fun getMPresenter(): ExchangeContract.Present = ExchangePresent().apply { attachView(this@Exchange2Activity) }

    override fun getLayoutRes(): Int = R.layout.activity_exchange

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Because the status bar is made transparent, the top bar is padded down by the status bar
        // height plus 4 pixels so its content is not covered.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        rv.layoutManager = GridLayoutManager(mContext, 3)
        // The adapter is created before the list request, so the exchangeList callback always has
        // an adapter to fill.
        adapterJewel = ExchangeAdapterJewel(mutableListOf())

        tv_title.text = "兑换"
        tv_list_title.text = "兑换钻石"
        mPresenter?.exchangeList()
        adapterJewel?.bindToRecyclerView(rv)

        moneyConfig()

        // Ticks are ignored; the timer only re-enables submit after 3000 ms, so a request that
        // never answers does not leave the button disabled.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                btn_submit.isEnabled = true
            }
        }

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_exchange_log.setOnClickListener { startActivity<ExchangeLogActivity>("type" to "Jewel") }

        tv_ti_xian.setOnClickListener { startActivity<Withdrawal2Activity>() }

        // Selection is single-choice: every item is cleared, then the tapped one is checked and
        // its id becomes rechar_id.
        adapterJewel?.setOnItemClickListener { adapter, view, position ->
            val ee: ExchangeBean? = adapterJewel?.getItem(position)
            adapterJewel?.data?.forEach {
                it?.isChecked = false
                it?.isEditTextSelected = false
            }
            ee?.isChecked = true
            rechar_id = (ee?.id ?: "0").toInt()

            // This parses as (id ?: null) != "-1", so any item other than the custom one,
            // including a null item, hides the keyboard and leaves edit mode off.
            if (ee?.id ?: null != "-1") {
                KeyboardUtils.hideSoftInput(view)
                ee?.isEditTextSelected = false
            } else {
                ee?.isEditTextSelected = true
            }

            adapterJewel?.notifyDataSetChanged()
        }

        // Taps on view_block repeat the item-click selection logic, so any change to selection
        // must be made in both listeners.
        adapterJewel?.setOnItemChildClickListener { adapter, view, position ->
            var ee = adapterJewel?.getItem(position)
            if (view.id == R.id.view_block) {
                adapterJewel?.data?.forEach {
                    it?.isChecked = false
                    it?.isEditTextSelected = false
                }
                ee?.isChecked = true
                rechar_id = (ee?.id ?: "0").toInt()

                if (ee?.id ?: null != "-1") {
                    KeyboardUtils.hideSoftInput(view)
                    ee?.isEditTextSelected = false
                } else {
                    ee?.isEditTextSelected = true
                }

                adapterJewel?.notifyDataSetChanged()

                LogUtils.eTag("orange", "点击了：${ee?.id}的 view_block")
            }
        }

        btn_submit.setOnClickListener {
            var bean: DialogCommonBean? = null

            var customValue = ""
            // The custom amount is read from the last item, so the custom-entry item is expected
            // at the end; an empty list gives an empty value.
            adapterJewel?.data?.run {
                var bb = lastOrNull()
                customValue = bb?.customValue ?: ""
            }

            // A rechar_id of 0 means nothing is selected yet.
            if (rechar_id == 0) {
                ToastUtils.showShort("请先选择您要兑换的金额")
                return@setOnClickListener
            }

            if (rechar_id == -1) {
                if (customValue.length == 0) {
                    ToastUtils.showShort("请填写兑换金额")
                    return@setOnClickListener
                }
            }

            // Fixed options are sent with no confirmation. The button is disabled and the timer
            // restarts to block repeat taps.
            if (rechar_id > 0) {
                mPresenter?.exchange(rechar_id.toString(), null)
                btn_submit.isEnabled = false
                timer?.start()
                return@setOnClickListener
            } else {
                bean = DialogCommonBean().apply {
                    btnTextL = "取消"
                    btnTextR = "确定"
                }
            }

            // The diamond preview is the amount times the rate; for example, 5 at a rate of 10.0
            // shows 50 diamonds.
            DialogCommon(mContext, title = "温馨提示", content = "兑换${customValue}元\n" +
                    "得到${(customValue.toInt() * money_to_gold).toInt()}钻石",
                    dialogCommonBean = bean) {
                // Only a callback value of 1 sends the custom exchange; any other value closes the
                // dialog without sending.
                when (it) {
                    1 -> {
                        mPresenter?.exchange(null, customValue)
                        btn_submit.isEnabled = false
                        timer?.start()
                    }
                }
            }.show()
        }
    }

    override fun processLogic() {
        tv_money.text = MyApplication.getInstance().user_2.money

        // The withdrawal entry is shown only when is_anchor equals 2.
        if (MyApplication.getInstance().user_2?.is_anchor == 2) {
            tv_ti_xian.visibility = View.VISIBLE
        } else {
            tv_ti_xian.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * The user info is fetched again and stored in the application, then user_2.money is shown.
     * Errors are ignored, so the old balance stays on screen.
     */
    private fun refresh() {
        Net.post(mContext, UrlUtils().getMyUserInfo, mapOf<String, Any>(), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                MyApplication.getInstance().user = data?.let { JSON.parseObject(JSON.toJSONString(it), MyUserBean::class.java) }
                tv_money.text = MyApplication.getInstance().user_2.money
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun getContext(): Context = mContext


    override fun onEmpty() {
        hideDialog()
    }

    override fun onError() {
        hideDialog()
    }

    //兑换
    private var adapterJewel: ExchangeAdapterJewel? = null
    /**
     * An empty or null list switches to custom mode (-1). Otherwise the first item is pre-checked
     * and its id is used, so a first id of "3" gives rechar_id 3.
     */
    override fun exchangeList(mutableList: MutableList<ExchangeBean>?) {
        if (mutableList.isNullOrEmpty()) {
            rechar_id = -1
        }
        if (mutableList != null && mutableList.size > 0) {
            val ee: ExchangeBean? = mutableList.get(0)
            ee?.isChecked = true
            rechar_id = (mutableList?.get(0)?.id ?: "-1").toInt()
        }

        adapterJewel?.setNewData(mutableList)
    }

    /**
     * 0 means no selection, -1 means a custom amount, and a positive value is the id of the chosen
     * option.
     */
    private var rechar_id: Int = 0
    var timer: CountDownTimer? = null


    /**
     * On success the balance is refreshed and the message is shown; closing the dialog re-enables
     * submit, even if the timer has not finished.
     */
    override fun exchange(msg: String) {
        refresh()
        DialogCommon(
                mContext,
                title = msg.toString(),
                content = "",
                dialogCommonBean = DialogCommonBean().apply {
                    btnLeftIsVisibility = false
                    btnTextR = "确定"
                }
        ) {
            btn_submit.isEnabled = true
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onFinish from touching views after the activity is destroyed.
        timer?.cancel()
    }

    /**
     * 1元 = money_to_gold 钻石
     */
    private var money_to_gold: Double = 10.0
    /**
     * The rate stays at 10.0 until a response arrives. A response without money_to_jewel sets it
     * to 0.0, so the preview shows 0 diamonds, and an error keeps the current rate.
     */
    private fun moneyConfig() {
        Net.post(mContext, UrlUtils().moneyConfig, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                val bean = data?.let { JSON.parseObject(JSON.toJSONString(it), MoneyConfigApi.Bean::class.java) }
                money_to_gold = bean?.money_to_jewel?.value ?: 0.0
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }
}
