/*
 * Face verification screen with a white status bar and an empty title. Its submit button only
 * shows a toast and does not call the view model. It shares RealNameViewModel with the name form,
 * and a command 1 from that view model closes the screen after 500 ms.
 */
package com.galnera.application.ui.index4.authenticationcenter.realname

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity

class RealNameFaceActivity : BaseActivity() {
    private val viewModel by viewModels<RealNameViewModel>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_real_name_face
    }

    override fun initAll() {
        //白色状态栏
        BarUtils.setStatusBarColor(this@RealNameFaceActivity, Color.WHITE)
        // Light mode gives dark status bar icons so they show on the white background.
        BarUtils.setStatusBarLightMode(this@RealNameFaceActivity, true)
        findViewById<TextView>(R.id.tv_title).text = ""
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            ToastUtils.showShort("正在开发中")
        }
    }

    override fun processLogic() {
        // The observer body is empty, so values emitted on data change nothing on this screen.
        viewModel.data.observe(this){

        }

        viewModel.setRequestSucceedListener({ cmd, _ ->
            when(cmd){
                1 -> {// 请求成功后返回
                    // finish runs 500 ms later on the main looper; other commands are ignored.
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                    }, 500)
                }
            }
        })
    }
}
