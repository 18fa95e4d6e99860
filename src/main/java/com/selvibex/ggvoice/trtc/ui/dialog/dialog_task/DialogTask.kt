/*
 * Shows TaskCenterFragment inside a bottom-anchored dialog. initAll places the child fragment into
 * fl_container, and onStart restyles the window each time the dialog becomes visible.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_task

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity

import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.ui.mine.task_center.TaskCenterFragment

/**
 * 任务
 */
class DialogTask: BaseDialogFragment2() {

    override fun getLayoutRes(): Int = R.layout.dialog_task

    override fun initAll() {
        // After a restore the fragment manager already holds the child, so this check stops a
        // second TaskCenterFragment being stacked on top.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.fl_container,TaskCenterFragment.newInstance(null))
                    .commit()
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            window.setGravity(Gravity.BOTTOM)
            // Full screen width, and 60% of screen height in integer math, multiplied before
            // dividing: for example 2000 px gives 2000 * 6 / 10 = 1200.
            window.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
            window.setWindowAnimations(R.style.ShowDialogBottom)
        }
    }

    companion object{
        /**
         * args may be null, which leaves the fragment without arguments.
         */
        fun newInstance(args: Bundle?):DialogTask{
            val dialogTask = DialogTask()
            dialogTask.arguments = args
            return dialogTask
        }
    }
}
