/*
 * Loads task-center data over EasyHttp and hands the results back to the screen. Sign-in config
 * arrives through a LiveData, while task lists and reward claims report through
 * mOnRequestSucceedListener, inherited from MoneyConfigViewModel.
 */
package com.galnera.application.ui.index4.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.task.dialog.QianDaoConfigApi
import com.selvibex.ggvoice.ui.mine.task_center.TaskBean
import com.selvibex.ggvoice.ui.mine.wallet.api.MoneyConfigViewModel
import com.selvibex.library.net.model.HttpBaseData

class TaskViewModel : MoneyConfigViewModel() {

    /**
     * The first read through getQianDaoData creates the LiveData and starts the fetch, and later
     * reads reuse it without fetching again.
     */
    private val qianDaoBean :MutableLiveData<QianDaoConfigApi.Bean> by lazy { MutableLiveData<QianDaoConfigApi.Bean>().also {
        requestQianDaoData()
    } }
    fun getQianDaoData():LiveData<QianDaoConfigApi.Bean>{
        return qianDaoBean
    }
     fun requestList(type_id:Int){
         // The second parameter is always sent as 1, and type_id is passed back to the listener so
         // the caller can match the data to its list.
         EasyHttp.post(this)
             .api(TaskApi().setParameters(type_id,1))
             .request(object :HttpCallback<HttpBaseData<List<TaskBean>>>(this){
                 override fun onSucceed(result: HttpBaseData<List<TaskBean>>?) {
                     result?.run {
                         //添加到列表泛型
                         mOnRequestSucceedListener?.result(type_id,result.data)
                     }
                 }

             })
     }

    fun requestQianDaoData(){
        EasyHttp.post(this)
            .api(QianDaoConfigApi())
            .request(object :HttpCallback<HttpBaseData<QianDaoConfigApi.Bean>>(this){
                override fun onSucceed(result: HttpBaseData<QianDaoConfigApi.Bean>?) {
                    result?.run {
                        // A null result leaves the LiveData unchanged, so observers keep their
                        // last value.
                        qianDaoBean.value=data
                    }
                }
            })
    }

    fun reward(task_id:String){
        EasyHttp.post(this)
            .api(TaskRewardApi().setParameters(task_id))
            .request(object :HttpCallback<HttpBaseData<String>>(this){
                override fun onSucceed(result: HttpBaseData<String>) {
                    ToastUtils.showShort(result.message?:"")
                    //领取成功后回调
                    mOnRequestSucceedListener.result(7,"")
                }
            })
    }
}
