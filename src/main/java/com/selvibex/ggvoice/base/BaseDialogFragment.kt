/*
 * Gives presenter-backed dialog fragments a layout held in rootView for each view lifecycle, three
 * setup hooks run from onViewCreated, and a progress dialog kept in its own field. The presenter
 * is built lazily and detached in onDestroy, which runs after onDestroyView has already dropped
 * the view.
 */
package com.selvibex.ggvoice.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.selvibex.ggvoice.widget.MyProgressDialog
import org.jetbrains.anko.inputMethodManager

abstract class BaseDialogFragment<P : BasePresent<*>?> : DialogFragment() {
    lateinit var mContext: Context
        protected set
    val TAG: String = javaClass.simpleName
    protected var rootView: View? = null
    /**
     * Kept apart from DialogFragment's own dialog property, which is the fragment's window. It
     * stays null until initDialog runs.
     */
    protected var dialog2: MyProgressDialog? = null

    abstract fun getLayoutRes(): Int

    abstract fun getMPresenter(): P
    @get:JvmName("presenter")
    val mPresenter: P by lazy { getMPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when the fragment has no activity, so the fragment must be attached
        // here. The value is set again in onCreateView.
        mContext = activity as Context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once per view lifecycle and dropped in onDestroyView. It is inflated with no
        // parent, so its root layout params are not resolved against a container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), null)
        }
        mContext = activity as Context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hooks run before super.onViewCreated. By then view is the inflated rootView, so the
        // hooks can look up its child views.
        this.initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    private fun initView() {
        this.initAll()
        this.setListener()
        this.processLogic()
    }

    public override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()

    }

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    protected fun hideSoftKeyboard(view: View) {
        // When there is no activity, the safe calls make this a no-op.
        activity?.inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: View) {
        activity?.inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    protected fun initDialog() {
        dialog2 = MyProgressDialog(mContext)
        dialog2?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog2?.setCanceledOnTouchOutside(false)
    }

    protected fun showDialog() {
        dialog2?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Public, unlike showDialog, and it does nothing if initDialog never ran.
     */
    fun hideDialog() {
        dialog2?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

}
