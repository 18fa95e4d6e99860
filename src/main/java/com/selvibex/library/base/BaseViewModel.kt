package com.selvibex.library.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.listener.OnHttpListener
import com.selvibex.ggvoice.R
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

/**
 * ViewModel base for EasyHttp requests: it is the requests' LifecycleOwner (EasyHttp.post(this)),
 * so they are cancelled when the ViewModel is cleared, and their OnHttpListener (HttpCallback(this)),
 * which shows the wait dialog while a request runs. Results go to the screen through
 * mOnRequestSucceedListener.
 */
abstract class BaseViewModel : ViewModel(), LifecycleOwner, OnHttpListener<Any> {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * false keeps the wait dialog hidden, for silent requests; set it before super.onStart.
     */
    var dialogAllowedShow = true

    /**
     * Never null: until a screen sets one, results go to a listener that drops them.
     */
    var mOnRequestSucceedListener: OnRequestSucceedListener = NO_LISTENER

    init {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCleared() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onCleared()
    }

    fun setRequestSucceedListener(onRequestSucceedListener: OnRequestSucceedListener?) {
        mOnRequestSucceedListener = onRequestSucceedListener ?: NO_LISTENER
    }

    override fun onStart(call: Call?) {
        if (dialogAllowedShow) WaitDialog.show(R.string.http_loading)
    }

    override fun onSucceed(result: Any?) {}

    /** The message was shown by the request handler (MyApplication). */
    override fun onFail(e: Exception?) {}

    override fun onEnd(call: Call?) {
        WaitDialog.dismiss()
        super.onEnd(call)
    }

    /**
     * 请求成功监听: type tells the screen which request succeeded.
     */
    fun interface OnRequestSucceedListener {
        fun result(type: Int, result: Any?)
    }

    private companion object {
        val NO_LISTENER = OnRequestSucceedListener { _, _ -> }
    }
}
