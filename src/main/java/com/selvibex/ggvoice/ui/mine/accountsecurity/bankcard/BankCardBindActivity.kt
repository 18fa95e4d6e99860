/*
 * Screen for binding a bank card or replacing the one already bound, with the layout from
 * getLayoutRes and input checks in setListener. The submit button checks the three fields and
 * passes them to BankCardBindViewModel.bankBind. processLogic fills in the holder name from the
 * logged-in user and observes bankCardInfo. When the loaded card has an id, it stores that id,
 * fills in the fields and relabels the screen for changing the card. A success code of 1 reported
 * through the request listener closes the screen.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.bankcard

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

/**
 * desc   : 绑定银行卡
 */
class BankCardBindActivity : BaseActivity() {


    override fun getLayoutRes(): Int {
        return R.layout.activity_bankcard_bind
    }

    private val viewModel by viewModels<BankCardBindViewModel>()

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Pads the top bar by the status-bar height plus 4 so it sits below the now transparent
        // status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "绑定银行卡"
    }


    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // The fields are checked in the order name, card number, then et_id_number, and the
            // first empty one shows a toast and stops the submit.
            val account = findViewById<EditText>(R.id.et_account).text.toString()
            val name: String = findViewById<TextView>(R.id.et_name).text.toString()
            val idNumber = findViewById<EditText>(R.id.et_id_number).text.toString()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入持卡人姓名")
                return@setOnClickListener
            }
            if (account.isEmpty()) {
                ToastUtils.showShort("请输入银行卡号")
                return@setOnClickListener
            }
            if (idNumber.isEmpty()) {
                ToastUtils.showShort("请输入银行名称")
                return@setOnClickListener
            }
            // Passes null when no card has been loaded (id still empty); otherwise it passes the
            // bound card's id. et_id_number's text goes in as the open_bank argument.
            viewModel.bankBind(if (id.isEmpty()) null else id, name, account, idNumber)
        }
    }

    override fun processLogic() {
        findViewById<TextView>(R.id.et_name).text = MyApplication.getInstance().user.realname
        // Observing bankCardInfo is the first read of the ViewModel's lazy LiveData, which is what
        // starts the card-info request.
        viewModel.bankCardInfo.observe(this) {
            // A null bean or one with an empty id leaves the empty bind form as it is.
            if (!it?.id.isNullOrEmpty()) {
                id = it?.id ?: ""
                findViewById<EditText>(R.id.et_account).setText(it?.bank_no ?: "")
                findViewById<EditText>(R.id.et_id_number).setText(it?.open_bank ?: "")
                findViewById<TextView>(R.id.tv_title).text = "当前绑定银行卡"
                findViewById<TextView>(R.id.btn_submit).text = "更换银行卡"
                findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "银行卡信息"

            }

        }
        // Only responseType 1, which bankBind reports after a successful post, finishes the
        // screen.
        viewModel.setRequestSucceedListener { responseType, data ->
            if (responseType == 1) {
                finish()
            }
        }
    }

    // Id of the already bound card; empty when no card is bound yet
    private var id: String = ""


}
