/*
 * Lets the user edit a nickname passed in the "data" intent extra and save it with EditInfo2Api's
 * setNickname. On a non-null response it returns the sent name under "content" with RESULT_OK and
 * finishes. initAll sets the title and fills the field, setListener wires back and "完成", and
 * processLogic shows the keyboard.
 */
package com.galnera.application.ui.index4.personalcenter.edit.username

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
import com.galnera.application.ui.index4.personalcenter.api.EditInfo2Api
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData

class EditUserNameActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_username
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "修改昵称"

        findViewById<TextView>(R.id.tv_right).text = "完成"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE

        // The extra may be absent, in which case the field starts empty.
        val data = intent.getStringExtra("data")

        findViewById<EditText>(R.id.et_content).setText(data)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            val name = findViewById<EditText>(R.id.et_content).text.toString()
            editUserInfo(name)
        }
    }


    override fun processLogic() {
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
    }

    private fun editUserInfo(username: String) {
        // Only an empty name is blocked, with a toast. Whitespace-only names are still sent.
        if (username.isEmpty()) {
            ToastUtils.showShort("请输入昵称")
            return
        }
        EasyHttp.post(this)
            .api(EditInfo2Api().setNickname(username))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(data: HttpBaseData<String>?) {
                    // A null body leaves the activity open with no result set, so the caller sees
                    // nothing until the user leaves.
                    if (data == null) {
                        return
                    }
                    val i: Intent = Intent()
                    // Returns the name that was sent in the request.
                    i.putExtra("content", username)
                    // The caller reads the new name from the "content" extra when the result code
                    // is RESULT_OK.
                    setResult(Activity.RESULT_OK, i)
                    finish()
                }
            })
    }
}
