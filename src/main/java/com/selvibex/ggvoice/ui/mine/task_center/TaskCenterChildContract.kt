/*
 * Pairs view callbacks for a loaded task page and a claimed reward with the presenter requests
 * that produce them.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class TaskCenterChildContract {


    interface View : BaseView {
        fun getTaskList(mutableList: MutableList<TaskBean>?)
        fun getReward()
    }

    abstract class Present : BasePresent<View>(){
        abstract fun getTaskList(type_id: Int, page: Int)
        abstract fun getReward(task_id: String)
    }
}
