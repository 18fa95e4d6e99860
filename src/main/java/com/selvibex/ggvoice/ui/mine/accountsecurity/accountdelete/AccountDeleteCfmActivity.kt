/*
 * Runs the final step of account deletion. initAll styles the top bar and title, and processLogic
 * does nothing. Submit opens a DialogX confirmation dialog. Its OK button calls accountDelete,
 * which posts AccountDeleteApi. On a non-null response, the server's message is shown and the
 * application's reLogin is called.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.accountdelete

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.kongzue.dialogx.dialogs.MessageDialog

class AccountDeleteCfmActivity : BaseActivity() {

    private var type = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_account_delete_cfm
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight()+4, 0, 0)
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "账号注销"
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // The arguments are, in order, the title, the warning that deletion cannot be undone,
            // the confirm label and the cancel label.
            MessageDialog.show("申请注销", "账号注销后无法恢复，是否确认注销？", "确认注销", "取消")
                .setOkButtonClickListener { baseDialog, v ->
                    accountDelete()
                    // accountDelete only enqueues the request, so the listener returns at once and
                    // does not wait for the server's answer.
                    false
                }
        }
    }

    private fun accountDelete() {
        EasyHttp.post(this).api(AccountDeleteApi()).request(object : HttpCallback<HttpBaseData<String>>(this){

            override fun onSucceed(result: HttpBaseData<String>?) {
                // A null result shows nothing and skips reLogin, leaving the user on this screen.
                if (result==null){
                    return
                }
                ToastUtils.showLong(result.message)
                // Reached only after a non-null response, following the long toast of the server's
                // message.
                MyApplication.getInstance().reLogin()
            }
        })
    }

}
