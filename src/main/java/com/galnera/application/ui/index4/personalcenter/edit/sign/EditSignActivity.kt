/*
 * Lets the user edit a signature string passed in the "data" intent extra and save it with
 * EditInfoApi's setDesc. On a non-null response it hands the field's text back under "content"
 * with RESULT_OK and finishes. initAll fills the field and picks the title, setListener wires the
 * back icon and the right-hand "完成" action, and processLogic raises the soft keyboard on the
 * field.
 */
package com.galnera.application.ui.index4.personalcenter.edit.sign

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.personalcenter.api.EditInfoApi
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData

class EditSignActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_sign
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Top padding of status-bar height plus 4 px keeps the bar's content below the now
        // transparent status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "修改个性签名"

        findViewById<TextView>(R.id.tv_right).text = "完成"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE

        val data = intent.getStringExtra("data")

        findViewById<EditText>(R.id.et_content).setText(data)
        // Reading the text back from the field treats an absent extra the same as an empty one,
        // since TextView shows a null text as empty. Either case switches to the fill-in title.
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        if (content.isEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = "填写个性签名"
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val desc = findViewById<EditText>(R.id.et_content).text.toString()
            editUserInfo(desc)
        }
    }


    override fun processLogic() {
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
    }

    /**
     * Only an empty string is rejected, with a toast and no request. Text of only spaces passes,
     * because the check is isEmpty, not isBlank.
     */
    private fun editUserInfo(sign: String) {
        if (sign.isEmpty()) {
            ToastUtils.showShort("请输入个性签名")
            return
        }
        EasyHttp.post(this)
            .api(EditInfoApi().setDesc(sign))
            .request(object : HttpCallback<HttpBaseData<String>>(this){
                override fun onSucceed(data: HttpBaseData<String>?) {
                    // With a null body no result is set and the screen stays open.
                    if(data==null){
                        return
                    }
                    val i: Intent = Intent()
                    // The field is read again when the response arrives instead of using sign. The
                    // two match unless the text changed while the request was pending.
                    i.putExtra("content", findViewById<EditText>(R.id.et_content).text.toString())
                    setResult(Activity.RESULT_OK, i)
                    finish()
                }
            })
    }
}
