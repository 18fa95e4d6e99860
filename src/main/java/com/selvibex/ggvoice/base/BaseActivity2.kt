/*
 * Gives presenter-free screens the same setup as BaseActivity: a portrait lock, layout inflation,
 * a progress dialog built before the subclass hooks, and then initAll, setListener and
 * processLogic in that order. Unlike BaseActivity, show and dismiss run without a try/catch, so
 * their exceptions reach the caller. onDestroy only hides the keyboard.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.selvibex.ggvoice.widget.MyProgressDialog
import org.jetbrains.anko.inputMethodManager

abstract class BaseActivity2 : AppCompatActivity() {

    protected var dialog: MyProgressDialog? = null
    /**
     * JvmName makes the getter context(), which leaves the name getMContext() free for the
     * function below.
     */
    @get:JvmName("context")
    protected lateinit var mContext: Context
    protected val TAG: String = javaClass.simpleName

    abstract fun getLayoutRes(): Int
    protected fun getMContext(): Context = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutRes())

        mContext = this

        this.initView()

    }

    private fun initView() {
        initDialog()
        this.initAll()
        this.setListener()
        this.processLogic()
    }

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    protected fun hideSoftKeyboard(view: View) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    protected fun initDialog() {
        // Built in onCreate before initAll, so subclasses may call showDialog from any of the
        // three hooks. The isShowing checks turn repeated show or hide calls into no-ops.
        dialog = MyProgressDialog(mContext)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
    }

    protected fun showDialog() {
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    protected fun hideDialog() {

        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(this)

    }
}
