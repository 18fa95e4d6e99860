/*
 * Loads last week's rebate data once, when processLogic runs, and fills the screen with the weekly
 * total and two rows of money, rate and rebate amount.
 */
package com.selvibex.ggvoice.ui.mine.invitation.profit

import android.content.Context
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import kotlinx.android.synthetic.main.activity_invitation_profit.*

/*
 *@描述           上周收益
 */
class ProfitActivity : BaseActivity<ProfitContract.Present>(), ProfitContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    override fun getMPresenter(): ProfitContract.Present {
        return ProfitPresent().apply { attachView(this@ProfitActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_profit
    }

    override fun initAll() {
        tv_title.text = "上周收益"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_withdrawal.setOnClickListener {
            //提现
        }

    }

    override fun processLogic() {
        mPresenter?.getLastweekProfit()
    }

    override fun getLastweekProfit(bean: ProfitBean?) {
        // The total falls back to empty text on a null bean, while the top row t1 to t3 comes from
        // pre and the bottom row b1 to b3 from prepre.
        tv_number_all.text = bean?.weekRebate ?: ""
        tv_t1.text = bean?.pre?.money
        tv_t2.text = bean?.pre?.rate
        tv_t3.text = bean?.pre?.rebate_money
        tv_b1.text = bean?.prepre?.money
        tv_b2.text = bean?.prepre?.rate
        tv_b3.text = bean?.prepre?.rebate_money

    }

    // onEmpty and onError leave the screen as it is, because this page has no refresh indicator to
    // stop.
    override fun onEmpty() {
    }

    override fun onError() {
    }


}
