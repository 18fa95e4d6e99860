package com.selvibex.ggvoice.net

import android.content.Context
import android.text.TextUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.base.BaseBean
import com.selvibex.ggvoice.widget.MyProgressDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

/**
 * Form POST to the app server through OkGo, parsed as BaseBean, with the answer handed to a
 * Net.Callback: onStart, then onSuccess(data) / onError(e), then onComplete, then onMessage with the
 * server's code and msg (for failures too, e.g. 104 "entry refused").
 */
object Net {

    fun post(context: Context?, url: String, params: Map<out String?, Any?>, callback: Callback) {
        val httpParams = HttpParams()
        // The token goes first, and only when there is one.
        if (!TextUtils.isEmpty(MyApplication.getInstance().token)) {
            httpParams.put("token", MyApplication.getInstance().token)
        }
        for ((key, value) in params) {
            // Files go as file parts, null values are left out, the rest as their text.
            when (value) {
                null -> {}
                is File -> httpParams.put(key, value)
                else -> httpParams.put(key, value.toString())
            }
        }
        OkGo.post<BaseBean<Any>>(url)
            .tag(context)
            .params(httpParams)
            .execute(object : OkGoCallback<BaseBean<Any>>() {
                override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                    super.onStart(request)
                    callback.onStart()
                }

                override fun onSuccess(response: Response<BaseBean<Any>>) {
                    super.onSuccess(response)
                    val body = response.body()
                    callback.onSuccess(body?.data)
                    callback.onComplete()
                    callback.onMessage(body?.code ?: 1, body?.msg ?: "")
                }

                override fun onError(response: Response<BaseBean<Any>>) {
                    super.onError(response)
                    val e = response.exception
                    callback.onError(e)
                    // Code -1: the token is no longer valid, back to login.
                    if (e is ApiException && e.code == -1) {
                        callback.onComplete()
                        MyApplication.getInstance().reLogin()
                        return
                    }
                    callback.onComplete()
                    if (e is ApiException) {
                        callback.onMessage(e.code ?: 0, e.message ?: "")
                    }
                }
            })
    }

    /**
     * isShowLoading shows a progress dialog from onStart to onComplete; it needs a context that can
     * show a dialog (an Activity).
     */
    abstract class Callback
    @JvmOverloads
    constructor(mContext: Context? = null, isShowLoading: Boolean = false) {

        private var mDialog: MyProgressDialog? = null

        init {
            if (isShowLoading && mContext != null) {
                mDialog = MyProgressDialog(mContext)
                mDialog?.setCanceledOnTouchOutside(false)
            }
        }

        open fun onStart() {
            // A dialog that cannot be shown (e.g. the screen is gone) must not stop the request.
            try {
                mDialog?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        abstract fun onSuccess(t: Any?)

        abstract fun onError(apiException: Throwable?)

        open fun onMessage(status: Int, msg: String) {
        }

        open fun onComplete() {
            try {
                mDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
