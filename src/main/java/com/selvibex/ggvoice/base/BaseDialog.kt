/*
 * Subclasses provide only a layout id and the three hooks. Because the hooks run from onCreate,
 * they run when the dialog is first created for showing, not when it is constructed.
 */
package com.selvibex.ggvoice.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.selvibex.ggvoice.R

/**
 * Uses the custom_dialog style by default. onCreate inflates getLayoutRes(), then runs initLogic,
 * setListener and processLogic.
 */
abstract class BaseDialog : Dialog {

    abstract fun getLayoutRes(): Int


    constructor(mContext: Context) : this(mContext, R.style.custom_dialog)

    /**
     * A null context throws a NullPointerException from !! before the Dialog is built.
     */
    constructor(mContext: Context?, res: Int) : super(mContext!!, res)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        initView()
    }

    private fun initView() {
        initLogic()
        setListener()
        processLogic()

    }

    protected abstract fun initLogic()

    protected abstract fun setListener()

    protected abstract fun processLogic()

}
