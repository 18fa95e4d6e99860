/*
 * Base OkGo callback that parses raw HTTP replies with fastjson into the subclass's type argument
 * and shows a short toast for each known kind of failure. convertResponse runs before onSuccess or
 * onError. For BaseBean replies it throws ApiException on a bad code, which OkGo then delivers to
 * onError, where the toast is picked by exception type.
 */
package com.selvibex.ggvoice.net

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseBean
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import org.json.JSONException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 描述: 建议复写 onStart 和 onError 方法进行更加详细的操作，或者直接复写 onError 方法进行统一错误的显示。
 *
 *
 */
abstract class OkGoCallback<T> : AbsCallback<T>() {

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        super.onStart(request)
    }

    override fun onFinish() {
        super.onFinish()
    }

    override fun onError(response: Response<T>) {
        super.onError(response)
        // HttpException and exceptions not matched below produce no toast but are still printed.
        val e = response.exception
        e?.printStackTrace()

        // 接口返回的错误码
        if (e is ApiException) {
            ToastUtils.showShort(e.message)
        } else if (e is HttpException) {// HTTP 错误不提示
        } else if (e is JsonParseException || e is JSONException || e is ParseException) {// 响应数据解析错误问题
            ToastUtils.showShort(R.string.exception_parse)
        } else if (e is SocketTimeoutException) {// 请求超时
            ToastUtils.showShort(R.string.exception_socket_time_out)
        } else if (e is UnknownHostException || e is ConnectException) {// 请求网络错误
            ToastUtils.showShort(R.string.exception_unkownhost)
        } else if (e is StorageException) {
            ToastUtils.showShort(R.string.exception_storage)
        }
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response): T? {
        // Reads T from the direct subclass's declared superclass, so callers must subclass with a
        // concrete generic argument. For example, object : OkGoCallback<BaseBean<Any>>() gives
        // BaseBean<Any>, while a non-generic argument such as String fails the check below.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        if (type !is ParameterizedType)
            throw IllegalStateException("没有填写泛型参数");

        val rawType = type.rawType

        val body = response.body()
        if (body == null)
            return null;

        // The body is read completely into a string before the response is closed, so nothing
        // reads the stream after this point.
        val result = body.string()

        response.close()

        val gson = Gson()

        // BaseBean 先校验 code
        if (rawType === BaseBean::class.java) {
            // If the reply has no code field, getInteger gives null, which matches neither 1 nor
            // 3, so an ApiException with a null code is thrown.
            var code = JSON.parseObject(result).getInteger("code");
            var message = JSON.parseObject(result).getString("msg")
            // Only codes 1 and 3 count as success; a reply with code 0 and msg "x" becomes
            // ApiException(0, "x") and goes to onError.
            if (code != 1 && code != 3) {//根据返回数据的错误码进行判断
                throw ApiException(code, message)
            } else {
                return JSON.parseObject(result, type)
            }

        } else {
            return JSON.parseObject(result, type);
        }
    }

    /**
     * Empty so subclasses need only override what they use.
     */
    override fun onSuccess(response: Response<T>) {

    }
}
