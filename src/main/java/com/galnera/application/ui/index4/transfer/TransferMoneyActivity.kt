/*
 * Screen for transferring diamonds to the user whose id arrives in the "user_id" intent extra.
 * initAll requests that user's profile through the view model. processLogic binds the avatar and
 * nickname when the profile arrives, shows the cached balance, and redirects to account security
 * if no pay password is set. Submit opens DialogPayPwd, whose confirmed password and the amount go
 * to transferMoney. On success, transferMoney posts a chat notice over LiveEventBus and finishes
 * the activity.
 */
package com.galnera.application.ui.index4.transfer

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.personalcenter.PersonalCenterViewModel
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.accountsecurity.AccountSecurityActivity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_transfer_money.*
import org.jetbrains.anko.startActivity

class TransferMoneyActivity : BaseActivity() {
    private val viewModel: PersonalCenterViewModel by viewModels()
    private var user_id = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_transfer_money
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is padded by the status bar height
        // plus 4 px to keep it below the bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        // A missing extra becomes an empty string, which is still passed to getOtherUserInfo and
        // later to the transfer request.
        user_id = intent?.getStringExtra("user_id") ?: ""
        viewModel.getOtherUserInfo(user_id)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Only emptiness is checked, so text such as "0" or "1.5" is sent to the server
            // unchanged.
            if (et_money.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入转账金额")
                return@setOnClickListener
            }
            // The amount is read again from et_money when the password is confirmed, not when the
            // dialog opens, and the dismiss callback does nothing.
            val dialog = DialogPayPwd(mContext, { paypassword ->
                transferMoney(et_money.text.toString(), paypassword)
            }, { })
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    override fun processLogic() {
        // The redirect does not finish this activity, so the observer and balance setup below
        // still run and this screen stays underneath.
        if(MyApplication.getInstance().user_2.is_pay_pwd!=1){
            ToastUtils.showLong("请先设置交易密码")
            startActivity<AccountSecurityActivity>()
        }
        viewModel.userBean.observe(this, Observer {
            ImageLoader.loadImage(mContext, riv, it.avatar)
            tv_nickname.text = it.nickname
        })
        // The balance comes once from the cached user_2 and is not refreshed here after a
        // transfer.
        tv_my_money.text = "钻石可用余额：${MyApplication.getInstance().user_2.jewel}"
    }
    fun transferMoney(money: String, pwd: String) {
        EasyHttp.post(this)
                .api(TransferMoneyApi()
                        .setMoney(money)
                        .setUser_id(user_id)
                        .setPaypassword(pwd))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        // A null result ends silently, with no toast, no event, and the activity
                        // left open.
                        if (result == null) {
                            return
                        }
                        ToastUtils.showShort(result?.message ?: "")
                        // Posts the notice text with the raw amount string, so an amount of "100"
                        // is embedded as typed, on the chat-detail transfer key before finishing.
                        LiveEventBus.get<String>(LiveEventBusKey.CHAT_DETAIL_TRANSFER_MONEY).post("转账给您${money}钻石，请注意查收")
                        finish()
                    }
                })
    }


}
