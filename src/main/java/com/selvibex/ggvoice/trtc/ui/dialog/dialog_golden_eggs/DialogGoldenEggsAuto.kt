/*
 * Runs an automatic egg-strike loop in a centered dialog. Each round posts a single strike
 * request, plays an SVGA animation, shows the first returned result's image, then either starts
 * another round or, once the user has stopped, dismisses and shows DialogGoldenEggsResult with
 * every collected result. The stop button works only after a delay, the stop flag is read only
 * after the current animation finishes, and dismiss clears is_next so pending timers start no new
 * round. mActionListener receives 9 at each animation start and 0 on dismiss.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result.EggsResultBean
import com.selvibex.ggvoice.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

/**
 * 自动砸蛋弹窗
 */
class DialogGoldenEggsAuto(
    var mContext: Context,
    var party_id: String,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog2) {
    //是否可以手动关闭弹窗
    private var is_can_close = false

    //是否等待动画结束
    private var wait_for_playback_to_complete = false
    // 记录自动砸蛋的砸蛋结果
    private val auto_list = mutableListOf<EggsResultBean>()
    // 是否继续自动砸蛋的标记
    private var is_next = true

    /**
     * Text for early stop clicks; each early click appends warning, which then doubles, so after k
     * clicks the text is 10 + 2^k characters long.
     */
    private var doNotRepeatClick = "请不要短时间内重复点击"
    private var warning = "！"
    override fun initLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs_auto
    }

    override fun show() {
        // Skips showing when the host activity is gone.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val window = window
        val params = window?.attributes
        // Width is 80% of the screen; for example, a 1080 px screen gives 864 px.
        params?.width = ScreenUtils.getScreenWidth() * 8 / 10
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        // Clearing is_next stops the loop at its next check, since the chained Handler callbacks
        // still run after dismissal.
        mActionListener.invoke(0)
        is_next = false
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // 手动停止自动砸蛋
        findViewById<TextView>(R.id.tv_eggs_auto).setOnClickListener {
            // Stopping only sets a flag; the current round finishes its animation before the
            // result dialog appears.
            if (is_can_close) {
                // Resets the early-click text so a later dialog starts from the short message.
                doNotRepeatClick = "请不要短时间内重复点击"
                warning = "！"
                wait_for_playback_to_complete = true
                findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = false
                findViewById<TextView>(R.id.tv_eggs_auto).text = "已停止自动砸蛋"
            } else {
                ToastUtils.showShort(doNotRepeatClick)
                doNotRepeatClick += warning
                // With the doubling, the 11th early click reaches 2058 characters and triggers the
                // long toast; warning stops doubling after that.
                if (doNotRepeatClick.length > 2048) {
                    ToastUtils.showLong("你手速是真快啊👍🏻")
                } else {
                    warning += warning
                }
            }
        }
    }

    override fun processLogic() {
        startEggStrike(1)
        // Stop clicks are refused for 2500 ms after the first strike starts.
        Handler().postDelayed({
            is_can_close = true
        }, 1200 + 1000 + 200 + 100)
    }

    private fun startEggStrike(num : Int){
        Net.post(mContext, UrlUtils().eggStrike, mapOf("num" to num, "party_id" to party_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Round-trips the response through JSON to get a typed list; a null response
                    // gives a null list.
                    val resultBeans = t?.let {
                        JSON.parseArray(JSON.toJSONString(it), EggsResultBean::class.java)
                    }
                    playAnimation(resultBeans)
                }

                override fun onError(apiException: Throwable?) {
                    // On failure the loop ends, showing whatever results were collected so far.
                    dismiss()
                    DialogGoldenEggsResult(mContext, auto_list, 2){}.show()
                }

            })
    }

    private fun playAnimation(eggs : List<EggsResultBean>?){
        mActionListener.invoke(9)
        findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
        Handler().postDelayed({
            // Only the first element of each response is recorded; a null or empty list records
            // nothing.
            if (eggs.isNullOrEmpty().not()){
                auto_list.add(eggs!![0])
                ImageLoader.loadImage(mContext, findViewById(R.id.iv_egg_result), eggs[0]?.image.toString())
            }
        }, 1800  + 200)
        // At 2200 ms the animation pauses and the result image is shown, then hidden again 1000 ms
        // later.
        Handler().postDelayed({
            findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
            findViewById<ImageView>(R.id.iv_egg_result).visibility = View.VISIBLE
            Handler().postDelayed({
                findViewById<SVGAImageView>(R.id.siv_play).stopAnimation(true)
                findViewById<ImageView>(R.id.iv_egg_result).visibility = View.GONE
                Handler().postDelayed({
                    // 判断是否继续自动砸蛋
                    if (is_next){
                        if (wait_for_playback_to_complete) {
                            //砸蛋动画播放完毕后，返回砸蛋结果
                            dismiss()
                            DialogGoldenEggsResult(mContext, auto_list, 2){}.show()
                        }else{
                            // 继续砸
                            startEggStrike(1)
                        }
                    }
                }, 200)
            }, 1000)
        }, 1800 + 200 + 200)
    }

}
