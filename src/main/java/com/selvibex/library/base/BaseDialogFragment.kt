/*
 * Base dialog fragment that inflates the subclass layout, then runs initAll, setListener and
 * processLogic once the view exists. As an HTTP listener it shows a waiting dialog on request
 * start when dialogIsShow is true and dismisses it on request end. On failure it steps page back
 * by one. It also offers keyboard helpers and a chainable setter for a result listener.
 */
package com.selvibex.library.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call
import org.jetbrains.anko.inputMethodManager

abstract class BaseDialogFragment : DialogFragment(), OnHttpListener<Any> {

    protected lateinit var mContext: Context
    protected val TAG = javaClass.simpleName
    var page = 1
    var dialogIsShow = false// 是否显示加载框
    var mOnRequestSucceedListener: OnRequestSucceedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no host activity; onCreateView assigns it again from the same
        // activity.
        mContext = activity as Context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(getLayoutRes(), null)
        mContext = activity as Context
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Hooks run after the view is inflated and before super.onViewCreated, so they can look up
        // views.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }


    private fun initView() {
        initAll()
        setListener()
        processLogic()
    }

    protected fun hideSoftKeyboard(view: View) {
        // Both keyboard helpers do nothing when the fragment is detached, since activity is then
        // null.
        activity?.inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: View) {
        activity?.inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    protected fun showDialog() {
        if (dialogIsShow)
            WaitDialog.show(R.string.http_loading)
    }

    protected fun hideDialog() {
        WaitDialog.dismiss()
    }

    override fun onStart(call: Call?) {
        if (dialogIsShow) showDialog()

    }

    override fun onSucceed(result: Any?) {}

    override fun onFail(e: Exception?) {
        // Rolls back a page advance so the next load retries that page: a failed page 3 becomes 2,
        // while page 1 stays 1.
        if (page > 1)
            page--
    }

    override fun onEnd(call: Call?) {
        hideDialog()
        super.onEnd(call)
    }

    /**
     * Null clears the listener; returning this lets the call be chained.
     */
    fun setRequestResultListener(onRequestSucceedListener: OnRequestSucceedListener?): BaseDialogFragment? {
        mOnRequestSucceedListener = onRequestSucceedListener
        return this
    }

    /**
     * 获取布局id
     *
     * @return
     */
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

    /**
     * 请求成功监听
     */
    fun interface OnRequestSucceedListener {
        fun result(type: Int, result: Any?)
    }
}
