/*
 * Shows the contact screen: it styles a transparent status bar, asks its presenter for contact
 * details, then fills the email and phone fields and wires the dial button. The presenter is
 * created in getMPresenter with this activity attached as its view, and the reply comes back
 * through contactus.
 */
package com.selvibex.ggvoice.ui.mine.connect_us

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PhoneUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity

class ConnectUsActivity : BaseActivity<ConnectUsContract.Present>(), ConnectUsContract.View {
    override fun getMPresenter(): ConnectUsContract.Present {
        return ConnectUsPresent().apply {
            attachView(this@ConnectUsActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_connect_us
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Top padding is the status bar height plus 4 pixels, so the top bar sits below the now
        // transparent status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).setText("联系我们")
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        mPresenter?.contactus()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun contactus(contactBean: ContactBean?) {
        contactBean?.let {

            findViewById<TextView>(R.id.tv_email).setText(contactBean.email)
            findViewById<TextView>(R.id.tv_phone).setText(contactBean.mobile)
        }

        // The dial listener is set only when a successful reply reaches contactus, and it dials
        // whatever the phone field shows at click time.
        findViewById<Button>(R.id.btn_dial).setOnClickListener {
            val phone = findViewById<TextView>(R.id.tv_phone).text.toString()
            PhoneUtils.dial(phone)
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
