package com.selvibex.ggvoice.ui.mine.about_us

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.UrlUtils
import java.util.Calendar
import org.jetbrains.anko.startActivity

class AboutUsActivity : BaseActivity2() {

    private val calendar = Calendar.getInstance()

    private var defaultYear = calendar[Calendar.YEAR]

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Pads the top bar by the status bar height plus 4 px, so its content sits below the
        // transparent status bar drawn over it.
        findViewById<LinearLayout>(R.id.ll_topbar)
            .setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_pro).setOnClickListener({
            // A new UrlUtils is built on each tap, and its value is passed as text under the
            // extras "url" and "title".
            startActivity<WebViewActivity>(
                "url" to UrlUtils().service.toString(),
                "title" to "用户协议"
            )
        })
        findViewById<TextView>(R.id.tv_pro2).setOnClickListener({
            startActivity<WebViewActivity>(
                "url" to UrlUtils().privacy.toString(),
                "title" to "隐私政策"
            )
        })
    }

    override fun processLogic() {
        findViewById<TextView>(R.id.tv_version).text = "version " + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tv_copy_right).text =
            ("©2022-" + defaultYear + " " + AppUtils.getAppName())
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_about_us
    }


}
