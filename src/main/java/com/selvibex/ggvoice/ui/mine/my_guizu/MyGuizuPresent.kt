/*
 * Implements the noble-level presenter by sending one request per call through Net.post and
 * passing the reply to the attached view. On success, the untyped payload is serialized to a JSON
 * string with fastjson and parsed into MyUserBean, GuizuBean or GuizuChildBean, so the view gets
 * typed beans, and a null payload is passed on as null. Failures of the user, list and privilege
 * requests call the view's onError. The log and beNoble requests leave errors out of the view, and
 * beNoble also shows any server message as a toast.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean

class MyGuizuPresent : MyGuizuContract.Present() {
    override fun getUserInfo(){
        // The id always comes from the user_2 held by MyApplication, never from a parameter.
        var map: Map<String, Any> = mapOf("user_id" to MyApplication.getInstance().user_2.id)
        Net.post(mContext, UrlUtils().getUserInfo, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Example: a map payload becomes a JSON string, then a MyUserBean with the
                // matching fields filled.
                mView?.getUserInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t),MyUserBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
    override fun getNobleLevelList(){
        // The level list request sends an empty parameter map.
        var map: Map<String, Any> = mapOf()
        Net.post(mContext, UrlUtils().getNobleLevelList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getNobleLevelList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),GuizuBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
    override fun getNobleLevelPrivilegeInfo(level_id: String?){
        // The map is typed Any? so a null level_id is placed in it unchanged.
        var map: Map<String, Any?> = mapOf("level_id" to level_id)
        Net.post(mContext, UrlUtils().getNobleLevelPrivilegeInfo, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getNobleLevelPrivilegeInfo(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),GuizuChildBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
    override fun getNobleLogInfo(level_id: String?){
        var map: Map<String, Any?> = mapOf("level_id" to level_id)
        Net.post(mContext, UrlUtils().getNobleLogInfo, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Only the money field of the parsed GuizuBean reaches the view; a null payload or
                // a null money both give the view null.
                mView?.getNobleLogInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t),GuizuBean::class.java)?.money)
            }

            // Errors are not passed to the view for this request.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
    override fun beNoble(level_id: String?){
        var map: Map<String, Any?> = mapOf("level_id" to level_id)
        Net.post(mContext, UrlUtils().beNoble, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The reply payload is ignored; success alone triggers the view.
                mView?.beNoble()
            }

            override fun onError(apiException: Throwable?) {
            }
            override fun onMessage(status: Int, msg: String) {
                // The base handling runs first, then the server's msg is shown as a short toast.
                super.onMessage(status, msg)

                ToastUtils.showShort(msg)
            }
        })
    }
}
