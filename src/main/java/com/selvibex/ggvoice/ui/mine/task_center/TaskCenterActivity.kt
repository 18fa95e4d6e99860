/*
 * Hosts a single TaskCenterFragment in the ll_container view, below a title bar whose left icon
 * goes back.
 */
package com.selvibex.ggvoice.ui.mine.task_center

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_task_center.*

class TaskCenterActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_task_center
    }

    override fun initAll() {
        tv_title.text = "任务中心"

        // The check stops a second fragment from being added when the activity is recreated and
        // the fragment manager restores the old one.
        if (supportFragmentManager.findFragmentById(R.id.ll_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.ll_container,TaskCenterFragment.newInstance(null)).commit()
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener{
            onBackPressed()
        }
    }
}
