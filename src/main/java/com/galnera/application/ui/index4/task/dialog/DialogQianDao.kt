/*
 * Shows a seven-day check-in reward dialog and lets the user claim today's reward. When the base
 * class calls processLogic, requestData fetches the check-in config, fills seven title and amount
 * slots, and passes the count and signed flag to refreshSignStatus to colour the cells. It then
 * shows either the claim button or the more button. The listeners report to
 * mOnRequestSucceedListener with code 1 plus the claim result after a successful QianDaoApi post,
 * 0 on close and 2 on more, and each of these paths dismisses the dialog.
 */
package com.galnera.application.ui.index4.task.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.net.model.HttpBaseData

class DialogQianDao : BaseDialogFragment() {
    companion object {
        /**
         * The bundle becomes the fragment arguments, which initAll reads for the "type" key.
         */
        fun newInstance(args: Bundle?): DialogQianDao {
            val fragment = DialogQianDao()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_dialy_qian_dao
    }

    /**
     * Stays null until requestData's success callback stores the config data.
     */
    var qianDaoBean: QianDaoConfigApi.Bean? = null
    private var type = 1

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.CENTER)
        // Width is 92% of the screen, truncated by toInt; for example, 1080 px gives 993.6, which
        // becomes 993. Height wraps the content.
        dialog!!.window?.setLayout((ScreenUtils.getScreenWidth() * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window?.setWindowAnimations(R.style.custom_dialog)
    }

    /**
     * Returns the base class's mContext as a non-null Context rather than the nullable fragment
     * context.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        val arguments = arguments
        // The 1 fallback applies only when there are no arguments at all; a bundle without "type"
        // makes getInt return 0.
        type = arguments?.getInt("type") ?: 1

    }

    override fun setListener() {
        // The claim button does not dismiss directly; signin dismisses only once the request
        // succeeds.
        view?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            signin()
        }
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            // Closing reports code 0 with an empty payload before dismissing.
            mOnRequestSucceedListener?.result(0, "")
            dialog?.dismiss()
        }
        view?.findViewById<TextView>(R.id.tv_more)?.setOnClickListener {
            // Code 2 tells the listener the user asked for more.
            mOnRequestSucceedListener?.result(2, "")
            dialog?.dismiss()
        }
    }

    override fun processLogic() {
        requestData()
    }


    private fun requestData(){
        EasyHttp.post(this)
            .api(QianDaoConfigApi())
            .request(object : HttpCallback<HttpBaseData<QianDaoConfigApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<QianDaoConfigApi.Bean>?){
                    // A null result leaves every view as the layout defines it and shows neither
                    // button state.
                    result ?: return
                    qianDaoBean = result.data
                    val sign_times = qianDaoBean?.sign_times ?: 0
                    // The get calls assume the list holds at least seven entries: the safe calls
                    // guard only a null list or element, and get on a shorter list throws instead
                    // of yielding null.
                    val list = qianDaoBean?.list

                    // The raw total is shown here, while refreshSignStatus works with the count
                    // folded into a seven-day cycle.
                    requireView().findViewById<TextView>(R.id.tv_day).text = "${sign_times}"
                    requireView().findViewById<TextView>(R.id.tv_gold_title1)?.text =
                        list?.get(0)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title2)?.text =
                        list?.get(1)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title3)?.text =
                        list?.get(2)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title4)?.text =
                        list?.get(3)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title5)?.text =
                        list?.get(4)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title6)?.text =
                        list?.get(5)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_title7)?.text =
                        list?.get(6)?.title ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num1)?.text =
                        list?.get(0)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num2)?.text =
                        list?.get(1)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num3)?.text =
                        list?.get(2)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num4)?.text =
                        list?.get(3)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num5)?.text =
                        list?.get(4)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num6)?.text =
                        list?.get(5)?.goldnum ?: ""
                    requireView().findViewById<TextView>(R.id.tv_gold_num7)?.text =
                        list?.get(6)?.goldnum ?: ""

                    // Cell colouring runs before the button toggle, and both read the same is_sign
                    // value.
                    refreshSignStatus(qianDaoBean?.sign_times ?: 0,qianDaoBean?.is_sign == 1)

                    // When is_sign is 1 (already signed), the claim button is hidden and the more
                    // button is shown; any other value does the reverse.
                    if (qianDaoBean?.is_sign == 1) {
                        requireView().findViewById<TextView>(R.id.tv_ok).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_more).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_ok).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_more).visibility =
                            View.GONE
                    }
                }
            })
    }

    /**
     * Folds times into the seven-day cycle, marks cells 1 through times as done, and, when is_sign
     * is false, highlights the cell for the next day.
     */
    fun refreshSignStatus(times: Int, is_sign: Boolean) {
        var times = times
        // The loop subtracts whole weeks but stops at 7, so 15 becomes 8 and then 1, and 14
        // becomes 7, not 0. Zero and negative values pass through unchanged.
        while (times > 7) {
            times -= 7
        }

        // These checks are not exclusive, so they cascade: times 3 enters only the three blocks
        // for cells 3, 2 and 1.
        if (times > 6) {
            requireView().findViewById<ConstraintLayout>(R.id.cl7).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked7).visibility = View.VISIBLE
        }
        if (times > 5) {
            requireView().findViewById<ConstraintLayout>(R.id.cl6).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked6).visibility = View.VISIBLE
        }
        if (times > 4) {
            requireView().findViewById<ConstraintLayout>(R.id.cl5).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked5).visibility = View.VISIBLE
        }
        if (times > 3) {
            requireView().findViewById<ConstraintLayout>(R.id.cl4).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked4).visibility = View.VISIBLE
        }
        if (times > 2) {
            requireView().findViewById<ConstraintLayout>(R.id.cl3).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked3).visibility = View.VISIBLE
        }
        if (times > 1) {
            requireView().findViewById<ConstraintLayout>(R.id.cl2).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked2).visibility = View.VISIBLE
        }
        if (times > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.cl1).setBackgroundResource(R.drawable.bg_r5_qian_dao_y)
            requireView().findViewById<LinearLayout>(R.id.ll_checked1).visibility = View.VISIBLE
        }

        // Cell index times+1 is the day to claim; for example, times 2 highlights cl3. A folded
        // value of 7 matches no branch, so an unsigned count of 14 highlights nothing.
        if (!is_sign) {
            when (times) {
                0 -> {
                    // This highlight replaces the background that cell had from the done marking
                    // above. The cell's texts turn white to stay readable on it.
                    requireView().findViewById<ConstraintLayout>(R.id.cl1).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title1).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num1).setTextColor(Color.WHITE)
                }
                1 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl2).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title2).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num2).setTextColor(Color.WHITE)
                }
                2 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl3).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title3).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num3).setTextColor(Color.WHITE)
                }
                3 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl4).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title4).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num4).setTextColor(Color.WHITE)
                }
                4 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl5).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title5).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num5).setTextColor(Color.WHITE)
                }
                5 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl6).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title6).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num6).setTextColor(Color.WHITE)
                }
                6 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl7).setBackgroundResource(R.drawable.bg_r5_838be4)
                    requireView().findViewById<TextView>(R.id.tv_gold_title7).setTextColor(Color.WHITE)
                    requireView().findViewById<TextView>(R.id.tv_gold_num7).setTextColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * 领取签到
     */
    private fun signin() {
        // Posts the claim. Only onSucceed is handled here, so the dialog stays open until a
        // request succeeds.
        EasyHttp.post(this)
            .api(QianDaoApi())
            .request(object : HttpCallback<HttpBaseData<QianDaoApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<QianDaoApi.Bean>?) {
                    // A null result returns without notifying the listener or dismissing.
                    result ?: return
                    val info = result.data

                    // Code 1 carries the response data, which may be null, to the listener before
                    // the dialog closes.
                    mOnRequestSucceedListener?.result(1, info)
                    dialog?.dismiss()
                }
            })
    }
}
