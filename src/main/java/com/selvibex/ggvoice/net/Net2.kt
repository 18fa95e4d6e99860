/*
 * Sends form POST requests through OkGo and turns the BaseBean reply into calls on a
 * Net2.Callback. post adds the stored token, sends File values as file parts and every other value
 * as its string form, and tags the request with the given context. It relies on OkGoCallback to
 * parse the body and to route server error codes to onError. Callback drives an optional progress
 * dialog: onStart shows it, and onComplete dismisses it; post calls onComplete on both success and
 * error.
 */
package com.selvibex.ggvoice.net

import android.content.Context
import android.text.TextUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseBean
import com.selvibex.ggvoice.widget.MyProgressDialog2
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

object Net2 {

    fun post(activity: Context?, url: String, map: Map<String, Any>, netCallback: Callback) {
        val params = HttpParams()
        // The token is only sent when the app holds a non-empty one, so calls made before login go
        // out without it.
        if (!TextUtils.isEmpty(MyApplication.instance.token)) {
            params.put("token", MyApplication.instance.token)
        }
        for ((key, value) in map) {
            if (value is File) {
                params.put(key, value)
            } else {
                params.put(key, value.toString())
            }
        }
        // The anonymous OkGoCallback subclass fixes the type argument BaseBean<Any>.
        // convertResponse reads that argument by reflection, so it checks the code field before
        // this callback runs.
        OkGo.post<BaseBean<Any>>(url)
            .tag(activity)
            .params(params)
            .execute(object : OkGoCallback<BaseBean<Any>>() {
                override fun onSuccess(response: Response<BaseBean<Any>>) {
                    super.onSuccess(response)
                    // Only the data field reaches the caller; onComplete follows so the dialog
                    // closes after the result is handled.
                    netCallback.onSuccess(response.body()?.data)
                    netCallback.onComplete()
                    // Elvis binds tighter than ==, so this reads (code ?: 1) == 1. A code of 1 or
                    // a missing body triggers onMessage, while code 3, which convertResponse also
                    // lets through, does not.
                    if (response.body()?.code?:1==1){
                        netCallback.onMessage(1,response.body()?.msg?:"")
                    }

                }

                override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                    super.onStart(request)
                    netCallback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onError(response: Response<BaseBean<Any>>) {
                    super.onError(response)
                    // onError runs before onComplete, so the dialog is still visible while the
                    // caller handles the failure; super.onError has already shown any toast.
                    netCallback.onError(response.exception)

                    // Code -1 calls onComplete and then reLogin. Every other error also ends
                    // with onComplete.
                    if (response.exception is ApiException) {
                        val code = (response.exception as ApiException).code
                        if (code != null && code == -1) {
                            netCallback.onComplete()
                            MyApplication.instance.reLogin()
                        }else{
                            netCallback.onComplete()
                        }
                    } else {
                        netCallback.onComplete()
                    }
                }
            })
    }


    abstract class Callback
    @JvmOverloads
    constructor(context: Context? = null, var isShow: Boolean = false, tag: String = context?.getString(R.string.connecting)?:"") {

        lateinit var mDialog: MyProgressDialog2

        // mDialog is only created when isShow is true at construction. onStart and onComplete
        // check isShow first so the lateinit field is not read when it was never set, and their
        // catch blocks swallow any failure from showing or dismissing.
        init {
            if (isShow) {
                mDialog = MyProgressDialog2(context)
                mDialog?.setCanceledOnTouchOutside(false)
            }
        }

        open fun onStart() {
            try {
                if (isShow) {
                    if (!mDialog.isShowing) {
                        mDialog.show()
                    }
                }
            } catch (e: Exception) {
            }
        }

        abstract fun onSuccess(t: Any?)

        open fun onMessage(status: Int,msg:String){

        }
        open fun onComplete() {
            try {
                if (isShow) {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                }
            } catch (e: Exception) {
            }
        }


        abstract fun onError(apiException: Throwable?)
    }
}
