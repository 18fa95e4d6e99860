/*
 * Base screen that locks portrait orientation and inflates the subclass layout. It then runs three
 * setup hooks in a fixed order: initAll, setListener, processLogic. It also acts as an HTTP
 * listener: when dialogIsShow is true, a waiting dialog appears as a request starts, and the
 * dialog is dismissed whenever a request ends. The soft keyboard is hidden on back press and on
 * destroy.
 */
package com.selvibex.library.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

abstract class BaseActivity : AppCompatActivity(), OnHttpListener<Any> {
    /**
     * JvmName renames the generated getter so it does not clash with the explicit getMContext
     * below; likewise TAG is renamed against getTAG, and page against getPage and setPage.
     */
    @get:JvmName("context")
    lateinit var mContext: Context
        protected set
    @get:JvmName("tag")
    protected val TAG = javaClass.simpleName
    @get:JvmName("currentPage") @set:JvmName("currentPage")
    var page = 1
    fun getMContext(): Context = mContext
    protected fun getTAG(): String = TAG
    fun getPage(): Int = page
    fun setPage(page: Int) { this.page = page }
    var dialogIsShow = false// 是否显示加载

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        setContentView(getLayoutRes())
        // Assigned after setContentView but before initView, so every hook can already use
        // mContext and the inflated views.
        mContext = this
        initView()
    }


    private fun initView()
    {
        initAll()
        setListener()
        processLogic()
    }


    protected fun showDialog() {
        WaitDialog.show(R.string.http_loading)
    }

    protected fun hideDialog() {
        WaitDialog.dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onSucceed(result: Any?) {}
    override fun onFail(e: Exception?) {}

    override fun onStart(call: Call?) {
        // Shows only if dialogIsShow was set before the request starts, while onEnd dismisses the
        // dialog regardless.
        if (dialogIsShow) showDialog()
    }

    override fun onEnd(call: Call?) {
        hideDialog()
        super.onEnd(call)
    }

    abstract fun getLayoutRes(): Int

    /**
     * 初始化
     */
    protected abstract fun initAll()

    /**
     * 设置监听
     */
    protected abstract fun setListener()

    /**
     * 处理逻辑
     */
    protected abstract fun processLogic()

}
