/*
 * Presents an egg-striking dialog for a party: it loads the hammer count and settings from the
 * server, sends strikes of 1, 10 or 100 eggs, and plays a timed animation before showing results.
 * The last loaded info is kept in bean, which is reloaded after buying hammers, after each strike
 * and when the auto dialog reports code 9. The strike buttons are turned off as soon as a strike
 * is sent. They come back on either when the request fails or 2200 ms into the animation.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.award.DialogGoldenEggsAward
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.buyhammer.DialogBuyHammer
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result.EggsResultBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rule.DialogGoldenEggsRule
import com.selvibex.ggvoice.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

/*-----------------

    金蛋

 ----------------*/
class DialogGoldenEggs(
    var mContext: Context,
    var party_id: String,
    var mActionListener: (check_id: Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog2) {

    /**
     * Starts as an empty bean, so the buy-hammer and help dialogs get its default values if they
     * are opened before the first info load succeeds.
     */
    private var bean: EggsInfoBean = EggsInfoBean()
    /**
     * Holds the first egg of the latest single strike; it is cleared on each single click and
     * shown in a result dialog once the single-strike animation finishes.
     */
    private var auto_list = ArrayList<EggsResultBean>()
    /**
     * Gates the auto-strike button; it is cleared when the auto dialog opens and set again 1250 ms
     * after that dialog reports code 0.
     */
    var is_can_click = true
    /**
     * Toast text for rejected auto taps; it grows by warning on each rejected tap and is reset
     * when the auto dialog opens.
     */
    private var doNotRepeatClick = "请不要点这么快！"
    private var warning = "！"


    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs
    }

    /**
     * Returns without showing if the hosting activity is gone; the window is sized after
     * super.show(), e.g. 1080 px screen width gives 864 px dialog width.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()

        val window = window
        val p = window?.attributes //获取对话框当前的参数值

        p?.width = ScreenUtils.getScreenWidth() * 8 / 10 //宽度
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
        window?.attributes = p

        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        getEggsInfo()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_buy_hammer).setOnClickListener {
            DialogBuyHammer(mContext,bean.hammerPrice){
                getEggsInfo()
            }.show()
        }

        findViewById<TextView>(R.id.tv_eggs1).setOnClickListener {
            auto_list.clear()
            startEggStrike(1, 1)   //播放单个砸蛋动画
            setStrikeButtonFalse()
        }
        findViewById<TextView>(R.id.tv_eggs10).setOnClickListener {
            startEggStrike(10, 2)
            setStrikeButtonFalse()
        }
        findViewById<TextView>(R.id.tv_eggs100).setOnClickListener {
            startEggStrike(100, 2)
            setStrikeButtonFalse()
        }

        findViewById<TextView>(R.id.tv_eggs_auto).setOnClickListener {
            if (is_can_click) {
                doNotRepeatClick = "请不要点这么快！"
                warning = "！"
                is_can_click = false
                findViewById<ImageView>(R.id.iv_egg).visibility = View.INVISIBLE

                // Code 0 restores the egg image and re-arms the button after a delay; code 9
                // reloads the hammer count; other codes are ignored.
                DialogGoldenEggsAuto(mContext, party_id) {
                    when (it) {
                        0 -> {
                            findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE

                            val handler = Handler()
                            handler.postDelayed({
                                is_can_click = true
                            }, 1250)
                        }
                        9 -> {
                            getEggsInfo() // 刷新锤子数量
                        }
                    }
                }.show()
            } else {
                // On each rejected tap the text grows by warning, which then doubles: the length
                // goes 8, 9, 11, 15, … (7 + 2^k after k taps), so it passes 2048 on the 11th tap,
                // which also shows a second toast, and from then on warning stops doubling.
                ToastUtils.showShort(doNotRepeatClick)
                doNotRepeatClick += warning
                if (doNotRepeatClick.length > 2048) {
                    ToastUtils.showShort("不用试了，没什么特别的。")
                } else {
                    warning += warning
                }
            }
        }

        findViewById<ImageView>(R.id.iv_eggs_ic1).setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_eggs_ic2).setOnClickListener {
            // The award dialog is opened with an empty callback.
            DialogGoldenEggsAward(mContext) {
            }.show()
        }

        findViewById<ImageView>(R.id.iv_help).setOnClickListener {
            // Any exception from building or showing the rule dialog is caught and dropped, so the
            // tap does nothing.
            try {
                DialogGoldenEggsRule(mContext, bean.playdetail) {
                }.show()
            }catch (e:Exception){

            }

        }
    }

    /**
     * 获得金蛋信息
     * */
    fun getEggsInfo() {
        // The untyped response is written back to JSON and parsed into EggsInfoBean; a null
        // hammerNum shows as "0", and any error closes the whole dialog.
        Net.post(mContext, UrlUtils().getEggsInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                bean = JSON.parseObject(JSON.toJSONString(t), EggsInfoBean::class.java)
                findViewById<TextView>(R.id.tv_hammer_num).text = bean.hammerNum ?: "0"
            }

            override fun onError(apiException: Throwable?) {
                dismiss()
            }
        })
    }

    /**
     * 开始砸蛋
     * @param num
     * */
    private fun startEggStrike(num: Int, type: Int) {
        // A null response gives a null list; playAnimation then skips starting the animation but
        // still runs its timers and re-enables the buttons.
        Net.post(mContext,
            UrlUtils().eggStrike,
            mapOf("num" to num, "party_id" to party_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    val list = if (t == null) null else
                        JSON.parseArray(JSON.toJSONString(t), EggsResultBean::class.java)

                    playAnimation(list, type)

                    getEggsInfo() //刷新锤子数量
                }

                override fun onError(apiException: Throwable?) {
                    // Needed because the click handler has already disabled the buttons; without
                    // this they would stay disabled after a failed request.
                    setStrikeButtonTrue()
                }
            })
    }


    /**
     * 按钮设置为不可点击
     * */
    private fun setStrikeButtonFalse() {
        findViewById<TextView>(R.id.tv_eggs1).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs10).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs100).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = false
        // Also hides the previous result image so it does not show while the next strike plays.
        findViewById<ImageView>(R.id.iv_egg_result).visibility = View.GONE
    }

    /**
     * 按钮设置为可点击
     * */
    private fun setStrikeButtonTrue() {
        findViewById<TextView>(R.id.tv_eggs1).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs10).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs100).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = true
    }

    /**
     * 播放砸蛋动画
     * @param type 砸蛋类型（1为单击1次，2位10次100次）
     * */
    private fun playAnimation(list: MutableList<EggsResultBean>?, type: Int?) {
        // Timeline: at 0 ms the animation starts (if a list came back), at 2000 ms the result is
        // loaded or shown, at 2200 ms the buttons are re-enabled, and for type 1 the egg view is
        // restored at 3200 ms.
        if (list != null) {
            findViewById<ImageView>(R.id.iv_egg).visibility = View.INVISIBLE
            findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
        }
        Handler().postDelayed({
            if (type == 1) {
                //单击1次，显示砸出来的蛋
                if (list?.isNotEmpty() == true) {
                    // The image is loaded into a view that is still hidden and only made visible
                    // at 2200 ms.
                    auto_list.add(list[0])
                    ImageLoader.loadImage(
                        mContext,
                        findViewById<ImageView>(R.id.iv_egg_result),
                        list[0]?.image.toString()
                    )
                }
            } else if (type == 2) {
                //10次100次，直接弹出中奖弹窗
                DialogGoldenEggsResult(mContext, list, type) {
                }.show()
            }
        }, 2000)

        Handler().postDelayed({
            if (type == 1) {
                // The animation is paused so its frame stays under the revealed egg image, then
                // stopped and cleared 1000 ms later.
                findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                findViewById<ImageView>(R.id.iv_egg_result).visibility = View.VISIBLE

                Handler().postDelayed({
                    findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).stopAnimation(true)
                    findViewById<ImageView>(R.id.iv_egg_result).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_eggs_auto).text="自动砸蛋"
                    findViewById<TextView>(R.id.tv_eggs_auto).isEnabled=true

                    if (auto_list.size>0){
                        DialogGoldenEggsResult(mContext,auto_list,2){}.show()
                    }
                }, 1000)
            } else if (type == 2) {
                findViewById<ImageView>(R.id.iv_egg).visibility = View.VISIBLE
            }
            setStrikeButtonTrue()
        }, 2200)
    }

}
