/*
 * Benefit screen showing the user's sound_coin balance, with a details link in the title bar and a
 * withdrawal button that only shows a message. It creates BenifitPresent and attaches itself as
 * the view. It asks for the balance in processLogic and again on every resume. The presenter calls
 * getUserJewel with the parsed bean or null.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.DetailedActivity
import org.jetbrains.anko.startActivity

class BenifitActivity : BaseActivity<BenifitContract.Present>(), BenifitContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_benifit

    override fun getMPresenter(): BenifitContract.Present {
        val p = BenifitPresent()
        p.attachView(this)
        return p
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "收益"
        // The right title slot is made visible and labelled here, and it serves as the entry to
        // DetailedActivity.
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "明细"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity<DetailedActivity>()
        }
        findViewById<TextView>(R.id.tv_exchange1).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_exchange2).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_to_withdraw).setOnClickListener {
            // Withdrawal does not happen inside the app; the button only shows this long toast.
            ToastUtils.showLong("关注公众号提现")
        }
    }

    override fun processLogic() {
        mPresenter.getUserJewel()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onResume() {
        super.onResume()
        mPresenter.getUserJewel()
    }

    override fun getContext(): Context = mContext
    /**
     * Although the view is tv_Jewel, it shows sound_coin, the same field the wallet screen puts in
     * tv_money. A null bean leaves it empty.
     */
    override fun getUserJewel(userJewelBean: UserJewelBean?) {
        findViewById<TextView>(R.id.tv_Jewel).text = userJewelBean?.sound_coin
    }
}
