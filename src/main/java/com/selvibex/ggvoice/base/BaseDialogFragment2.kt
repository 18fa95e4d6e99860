/*
 * Base dialog whose subclasses supply a layout id and three setup hooks. onCreate and onCreateView
 * both set mContext from the hosting activity. onCreateView inflates a new view from getLayoutRes
 * on every call. onViewCreated then runs initAll, setListener and processLogic in that order,
 * before the superclass call.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import org.jetbrains.anko.inputMethodManager

abstract class BaseDialogFragment2 : DialogFragment() {
    protected val TAG = javaClass.simpleName
    protected lateinit var mContext: Context
    abstract fun getLayoutRes(): Int
    protected abstract fun initAll()
    protected abstract fun setListener()
    protected abstract fun processLogic()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be attached here, because the cast fails on a null activity.
        // After this point, every hook can read mContext.
        mContext = activity as Context
    }
    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(getLayoutRes(), null)
        mContext = activity as Context
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * 初始化视图相关
     */
    private fun initView() {
        initAll()
        setListener()
        processLogic()
    }
    protected fun hideSoftKeyboard(view: View){
        // Both keyboard helpers do nothing when the fragment has no activity.
        activity?.let { it.inputMethodManager?.hideSoftInputFromWindow(view.windowToken,0) }
    }
    protected fun showSoftKeyboard(view: View){
        activity?.let { it.inputMethodManager?.showSoftInput(view,InputMethodManager.SHOW_FORCED) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
