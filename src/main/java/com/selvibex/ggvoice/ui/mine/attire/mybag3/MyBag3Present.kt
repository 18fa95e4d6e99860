/*
 * Sends the three bag requests through Net.post and hands the parsed results back to the attached
 * view. getMView() can be null, so each reply is delivered with a safe call and is dropped when no
 * view is attached.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class MyBag3Present : MyBag3Contract.Present() {
    /**
     * Requests one page of 20 items of the given type. The reply is re-serialized to JSON and
     * parsed as a MyBagBean list, a null reply reaches the view as null, and errors go to the
     * view's onError.
     */
    override fun getBackAttireList(page: Int, type: Int) {
        Net.post(getMContext(),UrlUtils().getBackAttireList, mapOf(
            "page" to page,
            "pageNum" to 20,
            "type" to type
        ),object :Net.Callback(getMContext(), false){
            override fun onSuccess(any: Any?) {
                getMView()?.getBackAttireList(any?.let { JSON.parseArray(JSON.toJSONString(it),MyBagBean::class.java) })
            }
            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }

    override fun toUsingAttire(id: String, use_type: Int) {
        // An empty id shows a short toast and sends nothing, so the view's toUsingAttire is not
        // called.
        if(id.isEmpty()){
            ToastUtils.showShort("请选择")
            return
        }
        Net.post(getMContext(),UrlUtils().toUsingAttire, mapOf(
            "id" to id,
            "use_type" to use_type
        ),object :Net.Callback(getMContext(), false){
            override fun onSuccess(any: Any?) {
                getMView()?.toUsingAttire()
            }
            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }

            // Server messages keep the base handling and are also shown as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun getUserJewel() {
        // Sends no parameters. Failures are ignored, so the view only hears back on success.
        Net.post(getMContext(),UrlUtils().getUserJewel, mapOf<String, String>(),object :Net.Callback(getMContext(), false){
            override fun onSuccess(any: Any?) {
                getMView()?.getUserJewel(any?.let { JSON.parseObject(JSON.toJSONString(it),UserJewelBean::class.java) })
            }
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
