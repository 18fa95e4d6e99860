/*
 * Wallet screen that shows two balances and opens the recharge and benefit screens. The activity
 * creates its own MyWalletPresent and attaches itself as the view. The presenter posts to the
 * balance endpoint and calls getUserMoney back with the parsed bean or null. The balance is
 * requested in processLogic and again on each resume, so it refreshes when the user returns from
 * recharging.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.BenifitActivity
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.RechargeActivity
import org.jetbrains.anko.startActivity

class MyWalletActivity : BaseActivity<MyWalletContract.Presnet>(), MyWalletContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_wallet
    }

    override fun getMPresenter(): MyWalletContract.Presnet {
        // attachView runs before the presenter is returned, so its network callback has a view to
        // update.
        val myWalletPresent = MyWalletPresent()
        myWalletPresent.attachView(this)
        return myWalletPresent
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "钱包"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_recharge).setOnClickListener { startActivity<RechargeActivity>()
        }
        findViewById<Button>(R.id.btn_benifit).setOnClickListener { startActivity<BenifitActivity>()
        }
    }

    override fun processLogic() {
        mPresenter.getUserMoney()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onResume() {
        super.onResume()
        mPresenter.getUserMoney()
    }

    override fun getContext(): Context = mContext
    /**
     * jewel goes to tv_Jewel and sound_coin goes to tv_money. A null bean makes both safe calls
     * yield null, so both fields show empty.
     */
    override fun getUserMoney(userJewelBean: UserJewelBean?) {
        findViewById<TextView>(R.id.tv_Jewel).text = userJewelBean?.jewel
        findViewById<TextView>(R.id.tv_money).text = userJewelBean?.sound_coin
    }
}
