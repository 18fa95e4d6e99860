/*
 * Bottom-anchored dialog for opening boxes of the selected type in a party. It fetches the type's
 * pay config and balance, labels the three open buttons with times and price, and each button
 * posts an open request for that many times. btnClickEnable, striking and again work as a small
 * state machine: a request disables all three buttons, success shows a result dialog and refetches
 * info, and failure re-enables the buttons. The result dialog can ask to repeat, which re-clicks
 * the last-used button through lastClickButton and delays the next result by 400 ms.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi.DialogBXJiangChi
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.rank.DialogBaoXiangRank
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result.BaoXiangResultBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result.DialogBaoXiangResult
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.shuoming.DialogBaoXiangRule
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qcloud.tuicore.TUICore

import java.net.URL

/**
 * party_id is passed unchanged in every open request; the dialog is sized and anchored in show().
 */
class DialogBaoXiang(
    var mContext: Context,
    var party_id: String,
    var mActionListener: (Int?) -> Unit?
) : BaseDialog(mContext, R.style.custom_dialog2) {

    /**
     * Sent with every info and open request and passed to the pool and rank dialogs, so a change
     * needs a fresh getInfo to keep the labels in step.
     */
    private var type = 1    //type=1普通，2高级
    /**
     * Which open button (1, 2 or 3) was tapped last; the repeat path in showResult re-clicks that
     * button, so it is set before startEggStrike runs.
     */
    private var lastClickButton = 1
    /**
     * Pay options from the last getInfo; indices 0, 1 and 2 back the 1-, 10- and 100-time buttons.
     * While it is null the buttons fall back to 1, 10 and 100.
     */
    private var config: MutableList<BaoXiangInfoBean.PayConfigBean>? = null
    /**
     * Set when the result dialog asks to repeat; the next successful open shows its result 400 ms
     * later, and the flag is cleared on success or error.
     */
    private var again = false
    /**
     * Set false while an open request is pending, in step with the enabled state of the three
     * buttons.
     */
    private var btnClickEnable = true
    /**
     * True from the start of an open request until its response; stops the result dialog's dismiss
     * listener from re-enabling the buttons too early.
     */
    private var striking = false
    override fun show() {
        // Return without showing when the context's activity is not alive, so no window is
        // attached to it.
        if (!ActivityUtils.isActivityAlive(mContext)){
            return
        }
        super.show()
        val window1 = this.window
        val params = window?.attributes
        if (params != null) {
            // Width is set after super.show(), when the window exists, and written back below
            // together with bottom gravity.
            params.width = ScreenUtils.getScreenWidth()
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        //dialog对齐底部
        window1?.attributes = params
        this.window?.setGravity(Gravity.BOTTOM)

    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_jewel).text =
            MyApplication.getInstance().user_2.jewel ?: "0"
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            TUICore.startActivity("Wallet2Activity", Bundle())
        }
        //宝箱切换
        findViewById<ImageView>(R.id.iv_switch_box).setOnClickListener {
            if (type == 1) {
                type = 2
                findViewById<ImageView>(R.id.iv_switch_box).setImageResource(R.mipmap.bao_pu2)
                findViewById<ImageView>(R.id.iv_bx_gj).visibility = View.VISIBLE
            } else {
                type = 1
                findViewById<ImageView>(R.id.iv_switch_box).setImageResource(R.mipmap.bao_pu1)
                findViewById<ImageView>(R.id.iv_bx_gj).visibility = View.GONE
            }
            // Refetch so labels, prices and balance match the newly selected type.
            getInfo()
        }
        //奖池
        findViewById<TextView>(R.id.tv_menu2).setOnClickListener {
            DialogBXJiangChi(mContext, type) {}.show()
        }
        //排行榜
        findViewById<TextView>(R.id.tv_menu3).setOnClickListener {
            DialogBaoXiangRank(mContext, type) {}.show()
        }
        //开启1次
        findViewById<TextView>(R.id.tv_open1).setOnClickListener {
            lastClickButton = 1
            // Times come from the first pay option; 1 is used only while config is still null.
            startEggStrike(config?.get(0)?.times ?: 1)
        }
        //开启10次
        findViewById<TextView>(R.id.tv_open10).setOnClickListener {
            lastClickButton = 2
            startEggStrike(config?.get(1)?.times ?: 10)
        }
        //开启100次
        findViewById<TextView>(R.id.tv_open100).setOnClickListener {
            lastClickButton = 3
            startEggStrike(config?.get(2)?.times ?: 100)
        }

    }

    override fun processLogic() {
        getInfo()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bao_xiang
    }

    //获取宝箱信息
    private fun getInfo() {
        Net.post(
            mContext,
            UrlUtils().getEggsInfo2,
            mapOf("type" to type),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped response is round-tripped through a JSON string to map it onto
                    // BaoXiangInfoBean; a null response leaves result null and the jewel label
                    // empty.
                    val result = t?.let { JSON.parseObject(JSON.toJSONString(t), BaoXiangInfoBean::class.java) }
                    findViewById<TextView>(R.id.tv_jewel).text = result?.jewel ?: ""
                    config = result?.pay_config
                    // Each label shows times over price, e.g. times 10 and price 100 give 开启10次 on
                    // one line and 100钻石 on the next.
                    findViewById<TextView>(R.id.tv_open1).text = "开启${config?.get(0)?.times}次" + "\n" + "${config?.get(0)?.price}" + "钻石"
                    findViewById<TextView>(R.id.tv_open10).text = "开启${config?.get(1)?.times}次" + "\n" + "${config?.get(1)?.price}" + "钻石"
                    findViewById<TextView>(R.id.tv_open100).text = "开启${config?.get(2)?.times}次" + "\n" + "${config?.get(2)?.price}" + "钻石"
                    // The rule menu is not wired in setListener; it gets its listener only once a
                    // response arrives and shows that response's playdetail.
                    findViewById<TextView>(R.id.tv_menu1).setOnClickListener {
                        DialogBaoXiangRule(mContext, result?.playdetail ?: "") {}.show()
                    }
                }

                // Failures are ignored; labels and config keep their previous values.
                override fun onError(apiException: Throwable?) {
                }

            })
    }

    //开启宝箱
    private fun startEggStrike(num: Int) {
        // Ignore taps while another open request is pending.
        if (!btnClickEnable) return
        setStrikeButtonFalse()
        striking = true
        Net.post(
            mContext,
            UrlUtils().eggStrike2,
            mapOf("num" to num, "party_id" to party_id, "type" to type),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    val result = t?.let {
                        JSON.parseObject(JSON.toJSONString(it), BaoXiangResultBean::class.java)
                    }
                    // Cleared before the result is shown so the result dialog's dismiss listener
                    // can re-enable the buttons.
                    striking = false
                    //弹出结果
                    if (again) {
                        again = false
                        // On a repeat, the result and refresh are posted 400 ms later on the main
                        // thread instead of at once.
                        Handler(Looper.getMainLooper()).postDelayed({
                            showResult(result)
                            getInfo()
                        }, 400)
                    } else {
                        showResult(result)
                        // Buttons stay disabled here; they come back when the result dialog is
                        // dismissed.
                        getInfo()
                    }

                }

                override fun onError(apiException: Throwable?) {
                    // Reset both flags and the buttons so a new tap is accepted.
                    striking = false
                    again = false
                    setStrikeButtonTrue()
                }

            }
        )
    }

    private fun setStrikeButtonFalse() {
        btnClickEnable = false
        findViewById<TextView>(R.id.tv_open1).isEnabled = false
        findViewById<TextView>(R.id.tv_open10).isEnabled = false
        findViewById<TextView>(R.id.tv_open100).isEnabled = false
    }

    private fun setStrikeButtonTrue() {
        btnClickEnable = true
        findViewById<TextView>(R.id.tv_open1).isEnabled = true
        findViewById<TextView>(R.id.tv_open10).isEnabled = true
        findViewById<TextView>(R.id.tv_open100).isEnabled = true
    }

    //开启动画
    private fun showSVGA(url: String) {
        setStrikeButtonTrue()
        val parser = SVGAParser(mContext)
        try {
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    findViewById<SVGAImageView>(R.id.animationView).videoItem = videoItem
                    findViewById<SVGAImageView>(R.id.animationView).startAnimation()
                }

                override fun onError() {
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //展示结果
    private fun showResult(bean: BaoXiangResultBean?) {
        // Callback value 1 means repeat: flag again, re-enable so startEggStrike's guard passes,
        // then re-click the last button to open the same count.
        val result = DialogBaoXiangResult(mContext, bean) {
            if (it == 1) {
                again = true
                setStrikeButtonTrue()
                when (lastClickButton) {
                    1 -> findViewById<TextView>(R.id.tv_open1).performClick()
                    2 -> findViewById<TextView>(R.id.tv_open10).performClick()
                    3 -> findViewById<TextView>(R.id.tv_open100).performClick()
                }
            }
        }
        // Closing the result dialog by any path re-enables the open buttons unless an open
        // request is pending; without this they would stay disabled after every success.
        result.setOnDismissListener {
            if (!striking) setStrikeButtonTrue()
        }
        result.show()
    }

}
