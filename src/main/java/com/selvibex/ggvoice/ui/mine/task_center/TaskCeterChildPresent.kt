/*
 * Sends the task-list and reward-claim requests through Net.post and hands the results back to the
 * attached view. List payloads arrive as generic objects, so they are serialized to JSON and
 * parsed again into TaskBean lists. A failure in either request calls the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class TaskCeterChildPresent : TaskCenterChildContract.Present() {
    override fun getTaskList(type_id: Int, page: Int) {
        // Each request asks for a page of 20 rows.
        Net.post(mContext,UrlUtils().getTaskList,mapOf("type_id" to type_id,"page" to page,"pageNum" to 20),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // A null payload is passed on as null, which the fragment treats like an empty
                // page.
                mView?.getTaskList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),TaskBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun getReward(task_id: String) {
        Net.post(mContext,UrlUtils().getReward,mapOf("task_id" to task_id),object : Net.Callback(mContext,true){
            // Every message passed here for a claim is shown as a short toast after the base
            // handling, whatever its status.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
            override fun onSuccess(t: Any?) {
                mView?.getReward()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }


}
