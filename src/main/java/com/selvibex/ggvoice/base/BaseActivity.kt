/*
 * Sets up presenter-backed screens: onCreate hands control to the subclass hooks, the presenter is
 * built lazily and detached in onDestroy, and the helpers show or hide a shared progress dialog.
 * Explicit getter functions sit beside properties whose JVM getters are renamed, so Java callers
 * can use both without a signature clash.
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

/**
 * Base for activities with a presenter. onCreate locks portrait, inflates getLayoutRes(), builds the
 * progress dialog, then runs initAll, setListener and processLogic in that order.
 */
abstract class BaseActivity<P : BasePresent<*>?> : AppCompatActivity() {

    /**
     * Renamed to tag() because getTAG() below would otherwise collide with this property's
     * generated getter; the other JvmName annotations do the same for dialog, mContext and
     * mPresenter.
     */
    @get:JvmName("tag")
    val TAG: String = javaClass.simpleName
    @get:JvmName("progressDialog")
    var dialog: MyProgressDialog? = null
        protected set
    @get:JvmName("context")
    lateinit var mContext: Context
        protected set

    abstract fun getLayoutRes(): Int

    abstract fun getMPresenter(): P
    @get:JvmName("presenter")
    val mPresenter: P by lazy { getMPresenter() }
    fun getTAG(): String = TAG
    fun getDialog(): MyProgressDialog? = dialog
    fun getMContext(): Context = mContext
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutRes())
        // Assigned before initView because initDialog builds the dialog from mContext; reading
        // this lateinit before this point throws.
        mContext = this
        this.initView()

    }

    private fun initView() {
        initDialog()
        this.initAll()
        this.setListener()
        this.processLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        KeyboardUtils.hideSoftInput(this)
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
        dialog = MyProgressDialog(mContext)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
    }

    protected fun showDialog() {
        // Any exception from show is printed and swallowed, so no failure here reaches the caller;
        // hideDialog does the same for dismiss.
        try {
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun hideDialog() {
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    public override fun onBackPressed() {
        // Runs before super, so the keyboard is hidden while this activity is still current.
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()

    }
}
