/*
 * Base dialog that inflates the subclass layout in onCreate, then calls initLogic, setListener and
 * processLogic in that order; it takes HTTP results but shows no loading dialog.
 */
package com.selvibex.library.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R

/**
 * Dialog基类
 */
abstract class BaseDialog : Dialog, OnHttpListener<Any> {


    /**
     * A null context throws NullPointerException here; the one-argument constructor applies the
     * custom_dialog style.
     */
    constructor(mContext: Context?, res: Int) : super(mContext!!, res)

    constructor(mContext: Context) : this(mContext, R.style.custom_dialog)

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

    abstract fun getLayoutRes(): Int

    /**
     * 设置监听
     */
    protected abstract fun setListener()

    /**
     * 处理逻辑
     */
    protected abstract fun processLogic()

    /**
     * 初始化
     */
    protected abstract fun initLogic()

    override fun onSucceed(result: Any?) {}
    override fun onFail(e: Exception?) {}
}
