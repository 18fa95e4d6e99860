/*
 * Shows a single big prize from a chest result at full screen width: its image, its name with
 * count, and its value as count times price. DialogBaoXiangResult opens it after a delay, so show
 * first checks that the activity still exists. Any of four background images closes it, and
 * dismiss releases the player field when it is set.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.util.ImageLoader

class DialogBaoXiangResult2(var mContext: Context,
                            var bean: BaoXiangResultBean.BigshowBean?,
                            var mActionListener: (Int?)-> Unit
)
    : BaseDialog(mContext, R.style.custom_dialog) {
    private var player: MediaPlayer? = null

    override fun getLayoutRes(): Int = R.layout.dialog_bx_result2

    override fun initLogic() {
    }

    override fun show() {
        // Returns without showing when the activity behind mContext is gone, which matters because
        // this dialog is shown from a delayed post.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }

        super.show()

        val dialog_window = window
        val params = dialog_window?.attributes
        // Full screen width, unlike the nine tenths used by DialogBaoXiangResult.
        params?.width  = ScreenUtils.getScreenWidth()
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        dialog_window?.attributes = params
        dialog_window?.setGravity(Gravity.CENTER)

    }

    override fun setListener() {
        // Each of the four background images closes the dialog.
        findViewById<ImageView>(R.id.iv_bg0).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_bg2).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_bg3).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_bg4).setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
        ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv) , bean?.image)
        // A null name or number appears as the text null in this template.
        findViewById<TextView>(R.id.tv_name).text = "${bean?.gift_name} x${(bean?.number)}"
        // A missing number counts as 1 and a missing price as 0, so number 3 with price 50 shows
        // 150, and no price shows 0.
        findViewById<TextView>(R.id.tv_price).text = "价值${(bean?.number ?: 1) * (bean?.price  ?: 0)}"

    }

    override fun dismiss() {
        player?.release()
        super.dismiss()
    }

    /**播放器初始化*/
    private fun initPlayer() {
        player = MediaPlayer()
        player!!.reset()

        player!!.setDataSource("https://media.example/android/assets/big_gift_voice.wav")

        player!!.prepareAsync()
        player!!.setOnPreparedListener {
            LogUtils.eTag("player", "加载完成")
            player!!.start()
        }
        player!!.setOnCompletionListener {
        }
        player!!.setOnTimedTextListener { mp, text ->
            Log.e("player", "player -  " + text)
        }
        player!!.setOnErrorListener { mp, what, extra ->
            false
        }
    }

}
