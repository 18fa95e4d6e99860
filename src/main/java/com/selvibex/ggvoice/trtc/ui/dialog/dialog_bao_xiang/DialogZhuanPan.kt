/*
 * Shows a full-width bottom dialog for opening boxes in a party room, with a spinning wheel, seven
 * prize-pool slots and three buy buttons. Loading runs `getInfo`, which also calls
 * `getThisJackpot`; the results fill the slots, the jewel balance and the price tiers in `config`.
 * A buy button calls `startEggStrike`, which disables all buy buttons and posts the request. On
 * success it spins `cl_zhuan_pan`, shows the result dialog once the spin ends, and refreshes the
 * info. The `btnClickEnable` and `striking` flags decide when the buttons come back, and the
 * result dialog can replay the last tier.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi.BaoXiangJiangChiApi
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi.DialogBXJiangChi
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.rank.DialogBaoXiangRank
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result.BaoXiangResultBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result.DialogBaoXiangResult
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.shuoming.DialogBaoXiangRule
import com.selvibex.ggvoice.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qcloud.tuicore.TUICore

import java.net.URL

class DialogZhuanPan(
    var mContext: Context,
    var party_id: String,
    var mActionListener: (Int) -> Unit,
) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_zhuan_pan
    }

    private lateinit var imageViewList: List<ImageView>
    private lateinit var textViewList: List<TextView>
    /**
     * Sent as "type" in every request here and passed to the pool and rank dialogs, so all of them
     * query the same box kind.
     */
    private var type: Int = 3
    private var rotate: RotateAnimation? = null

    override fun show() {
        // If the host activity is gone, nothing is shown and the window is never resized.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        // Sizing is applied after `super.show()`: full screen width, content height, docked to the
        // bottom.
        var layoutParams = window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth()
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun initLogic() {
        // This is a provisional balance from the cached user, or "0" if none; `getInfo` overwrites
        // it with the server value.
        findViewById<TextView>(R.id.tv_jewel).text = MyApplication.getInstance().user_2.jewel ?: "0"

        // There are seven slots, and `getThisJackpot` fills them by list index. Any list it binds
        // must therefore have at most seven items.
        imageViewList = mutableListOf(
            findViewById(R.id.iv2),
            findViewById(R.id.iv3),
            findViewById(R.id.iv4),
            findViewById(R.id.iv5),
            findViewById(R.id.iv6),
            findViewById(R.id.iv7),
            findViewById(R.id.iv8),
        )
        textViewList = mutableListOf(
            findViewById(R.id.tv2),
            findViewById(R.id.tv3),
            findViewById(R.id.tv4),
            findViewById(R.id.tv5),
            findViewById(R.id.tv6),
            findViewById(R.id.tv7),
            findViewById(R.id.tv8),
        )
        // Pivots at 0.5/0.5 relative to itself, so the wheel spins about its own centre.
        rotate = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate!!.interpolator = LinearInterpolator()
        // The result delay in startEggStrike is derived from these animation settings.
        rotate!!.duration = 400 //设置动画持续周期
        // With repeatCount 5 the view turns six times, so the result is shown after 400 × 6 + 10 =
        // 2410 ms.
        rotate!!.repeatCount = 5 //设置重复次数
        rotate!!.startOffset = 10 //执行前的等待时间
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            TUICore.startActivity("Wallet2Activity", Bundle())
        }

        findViewById<TextView>(R.id.tv_menu2).setOnClickListener {
            DialogBXJiangChi(
                mContext,
                type,
                {},
            ).show()
        }
        findViewById<TextView>(R.id.tv_menu3).setOnClickListener {
            DialogBaoXiangRank(
                mContext,
                type,
                {},
            ).show()
        }

        // `lastClickButton` records which tier was used so the result dialog's replay can click
        // the same one. If `config` has not loaded yet, the default count 1 is sent.
        findViewById<TextView>(R.id.tv_open1).setOnClickListener {
            lastClickButton = 1
            startEggStrike(
                config?.get(0)?.times ?: 1
            )
        }
        findViewById<TextView>(R.id.tv_open10).setOnClickListener {
            lastClickButton = 2
            startEggStrike(
                config?.get(1)?.times ?: 10
            )
        }
        findViewById<TextView>(R.id.tv_open100).setOnClickListener {
            lastClickButton = 3
            startEggStrike(
                config?.get(2)?.times ?: 100
            )
        }
        // Goes through `tv_open1`'s listener, so it also sets `lastClickButton` to 1 and is gated
        // the same way.
        findViewById<Button>(R.id.iv_start).setOnClickListener {
            findViewById<TextView>(R.id.tv_open1).performClick()
        }
    }

    override fun processLogic() {
        getInfo()
    }

    /**
     * Price tiers from the server: index 0, 1 and 2 feed the 1x, 10x and 100x buttons, both for
     * labels and for the count sent.
     */
    private var config: MutableList<BaoXiangInfoBean.PayConfigBean>? = null
    private fun getInfo() {

        // Both requests are independent and may complete in either order.
        getThisJackpot()
        val url = UrlUtils().getEggsInfo2
        val map = mapOf("type" to type)
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val jsonString = JSON.toJSONString(t)
                // A null response leaves `bean` null. The balance then shows empty, `config`
                // becomes null, and the buttons fall back to their default counts.
                var bean = if (t == null) null else JSON.parseObject(jsonString, BaoXiangInfoBean::class.java)
                findViewById<TextView>(R.id.tv_jewel).text = bean?.jewel ?: ""

                config = bean?.pay_config

                findViewById<TextView>(R.id.tv_open1).text =
                    "开启${config?.get(0)?.times}次\n${config?.get(0)?.price}钻石"
                findViewById<TextView>(R.id.tv_open10).text =
                    "开启${config?.get(1)?.times}次\n${config?.get(1)?.price}钻石"
                findViewById<TextView>(R.id.tv_open100).text =
                    "开启${config?.get(2)?.times}次\n${config?.get(2)?.price}钻石"

                // The rules button has no listener until the first successful load. Each reload
                // replaces it with the latest `playdetail`.
                findViewById<TextView>(R.id.tv_menu1).setOnClickListener {
                    DialogBaoXiangRule(
                        mContext,
                        bean?.playdetail ?: "",
                        {}
                    ).show()
                }
            }

            // Failures are ignored; labels, balance and `config` keep their previous values.
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    fun getThisJackpot() {
        val url = UrlUtils().getThisJackpot2
        val map = mapOf("type" to type)
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val jsonString = JSON.toJSONString(t)
                val bean = if (t == null) null else
                    JSON.parseArray(jsonString, com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.jiangchi.BaoXiangJiangChiApi.Bean::class.java)

                // 有8个及以上数据时取前7个，否则取全部数据
                val displayData = if ((bean?.size ?: 0) >= 8) {
                    bean?.subList(0, 7)
                } else {
                    bean
                }

                // 绑定到对应的 ImageView 和 TextView
                displayData?.forEachIndexed { index, item ->
                    // 加载图片
                    ImageLoader.loadImage(mContext, imageViewList[index], item.image)
                    // 设置文本
                    textViewList[index].text = item.gift_name
                }
            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * 1, 2 and 3 map to `tv_open1`, `tv_open10` and `tv_open100` in `showResult`'s replay.
     */
    private var lastClickButton: Int = 1
    /**
     * `btnClickEnable` gates every buy path. `striking` is true only while a strike request is in
     * flight.
     */
    private var btnClickEnable = true
    private var striking = false
    /**
     * Only one strike request runs at a time: buttons are disabled here and re-enabled on request
     * error, on result-dialog dismiss with no request pending, or on a replay from the result dialog.
     */
    private fun startEggStrike(num: Int) {
        if (!btnClickEnable) {
            return
        }
        // Disabling happens before the request, so rapid taps cannot send a second request.
        setStrikeButtonFalse()
        striking = true

        val url = UrlUtils().eggStrike2
        val map = mapOf("num" to num, "party_id" to party_id, "type" to type)
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val jsonString = JSON.toJSONString(t)
                var bean = if (t == null) null else JSON.parseObject(jsonString, BaoXiangResultBean::class.java)
                // Cleared before the spin so that dismissing the result dialog can re-enable the
                // buttons. Until then the buttons stay disabled through the whole animation.
                striking = false

                // 启动动画
                findViewById<ConstraintLayout>(R.id.cl_zhuan_pan).startAnimation(rotate)
                // The delay is the full spin time, so the result dialog opens just as the wheel
                // stops.
                var handler = Handler(Looper.getMainLooper())
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        showResult(bean)
                    }
                }, rotate!!.duration * (rotate!!.repeatCount + 1) + rotate!!.startOffset)

                // Refreshes balance, price tiers and prize pool after the purchase.
                getInfo()
            }

            override fun onError(apiException: Throwable?) {
                // No animation runs on failure, so the buttons are restored at once.
                striking = false
                setStrikeButtonTrue()
            }
        })
    }

    private fun setStrikeButtonFalse() {
        btnClickEnable = false
        findViewById<TextView>(R.id.tv_open1).isEnabled = false
        findViewById<TextView>(R.id.tv_open10).isEnabled = false
        findViewById<TextView>(R.id.tv_open100).isEnabled = false
        findViewById<Button>(R.id.iv_start).isEnabled = false
    }

    private fun setStrikeButtonTrue() {
        btnClickEnable = true
        findViewById<TextView>(R.id.tv_open1).isEnabled = true
        findViewById<TextView>(R.id.tv_open10).isEnabled = true
        findViewById<TextView>(R.id.tv_open100).isEnabled = true
        findViewById<Button>(R.id.iv_start).isEnabled = true
    }

    /**
     * Re-enables the buy buttons and then decodes an SVGA animation from the URL into
     * `animationView`. Decode failures are silently ignored, and exceptions thrown while building
     * the URL or starting the decode are only printed.
     */
    private fun showSVGA(url: String) {
        setStrikeButtonTrue()
        val svgaParser = SVGAParser(mContext)
        try {
            svgaParser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    findViewById<SVGAImageView>(R.id.animationView).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.animationView).startAnimation()
                }

                override fun onError() {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callback code 1 means replay. The buttons must be re-enabled first, because `startEggStrike`
     * returns early while `btnClickEnable` is false.
     */
    private fun showResult(bean: BaoXiangResultBean?) {
        var result = DialogBaoXiangResult(mContext, bean, {
            if (it == 1) {
                setStrikeButtonTrue()
                when (lastClickButton) {
                    1 -> findViewById<TextView>(R.id.tv_open1).performClick()
                    2 -> findViewById<TextView>(R.id.tv_open10).performClick()
                    3 -> findViewById<TextView>(R.id.tv_open100).performClick()
                }
            }
        })
        // If a replay has started a new request, `striking` is true and the buttons stay disabled
        // until that request finishes.
        result.setOnDismissListener {
            if (!striking) setStrikeButtonTrue()
        }
        result.show()
    }
}
