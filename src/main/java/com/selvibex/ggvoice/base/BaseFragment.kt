/*
 * Base fragment that ties a lazily created presenter and an optional progress dialog to a
 * layout-driven view. onCreateView inflates getLayoutRes only once and returns the cached rootView
 * after that. Each onViewCreated runs initAll, setListener and processLogic in order. mPresenter
 * comes from getMPresenter on first access and is detached in onDestroy. showDialog and hideDialog
 * do nothing until initDialog has set dialog.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.selvibex.ggvoice.widget.MyProgressDialog
import org.jetbrains.anko.inputMethodManager

abstract class BaseFragment<P : BasePresent<*>> : Fragment() {
    protected val TAG = javaClass.simpleName
    @get:JvmName("context")
    protected lateinit var mContext: Context
    protected var rootView: View? = null
    protected var dialog:MyProgressDialog?=null
    abstract fun getLayoutRes(): Int
    protected abstract fun initAll()
    protected abstract fun setListener()
    protected abstract fun processLogic()
    abstract fun getMPresenter():P
    @get:JvmName("presenter")
    val mPresenter: P by lazy { getMPresenter() }
    protected fun getMContext(): Context = mContext
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Context
    }
    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView outlives the fragment's view. When the view is created again, the same rootView
        // is returned and the three hooks run on it once more.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), null)
        }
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
    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, so the cached mPresenter must still be usable at
        // that point.
        mPresenter.detachView()
    }
    protected fun hideSoftKeyboard(view:View){
        activity?.let { it.inputMethodManager?.hideSoftInputFromWindow(view.windowToken,0) }
    }
    protected fun showSoftKeyboard(view:View){
        activity?.let { it.inputMethodManager?.showSoftInput(view,InputMethodManager.SHOW_FORCED) }
    }
    protected fun initDialog(){
        // Needs mContext, so call this only after onCreate has run.
        dialog = MyProgressDialog(mContext)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
    }
    protected fun showDialog(){
        // When dialog is null, isShowing == false evaluates to false, so nothing is shown.
        if (dialog?.isShowing == false){
            dialog?.show()
        }
    }
    protected fun hideDialog(){
        if (dialog?.isShowing == true){
            dialog?.dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

}
