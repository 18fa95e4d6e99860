/*
 * Base fragment that inflates its layout once and reuses it, then runs initAll, setListener and
 * processLogic whenever a view is created. It also reacts to HTTP callbacks: it shows a waiting
 * dialog when dialogIsShow is set and dismisses it when a request ends. On failure it rolls page
 * back by one step.
 */
package com.selvibex.library.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

abstract class BaseFragment : Fragment(), OnHttpListener<Any> {
    lateinit var mContext: Context
        protected set
    protected val TAG = javaClass.simpleName
    /**
     * JvmName gives the property accessors different JVM names so they do not clash with the
     * explicit getPage and setPage.
     */
    @get:JvmName("currentPage") @set:JvmName("currentPage")
    var page = 1
    fun getPage(): Int = page
    fun setPage(page: Int) { this.page = page }
    protected var rootView: View? = null
    var dialogIsShow = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept across view recreation, so later calls return the same view and the
        // hooks in onViewCreated run again on it.
        if (rootView == null)
            rootView = inflater.inflate(getLayoutRes(), null)
        mContext = activity as Context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        initAll()
        setListener()
        processLogic()
    }

    protected fun showDialog() {
        if (dialogIsShow) {
            WaitDialog.show(R.string.http_loading)
        }
    }

    protected fun hideDialog() {
        WaitDialog.dismiss()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity!!)
        }
    }

    override fun onSucceed(result: Any?) {}
    override fun onFail(e: Exception?) {
        // A failed page 2 load returns page to 1 for the retry; this rollback never takes page
        // below 1.
        if (page > 1) page--
    }

    override fun onStart(call: Call?) {
        if (dialogIsShow) showDialog()
    }

    override fun onEnd(call: Call?) {
        hideDialog()
        super.onEnd(call)
    }

    abstract fun getLayoutRes(): Int

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

}
