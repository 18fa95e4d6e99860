/*
 * Shows a chest-opening result as a four-column grid of won items with a total value line, a close
 * icon and a submit button that reports action 1 to the caller. initLogic binds an empty adapter,
 * and processLogic later hands it the result's list. When the result carries a bigshow entry,
 * processLogic also starts a remote sound and posts DialogBaoXiangResult2 for that prize 600 ms
 * later. dismiss releases the sound player.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogBaoXiangResult(var mContext: Context,
                           var result: BaoXiangResultBean?,
                           var mActionListener: (Int?)-> Unit
)
    : BaseDialog(mContext, R.style.custom_dialog) {
    /**
     * Stays null unless the result has a bigshow entry; dismiss releases it when set.
     */
    private var player: MediaPlayer? = null
    private var adapter : BaoXiangResultAdapter? = null

    override fun getLayoutRes(): Int = R.layout.dialog_bx_result

    override fun initLogic() {
        // Four columns, so for example six items fill one row of four and a second row of two.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)
        // Starts empty; processLogic supplies the items through setNewData.
        adapter = BaoXiangResultAdapter(ArrayList())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

        findViewById<TextView>(R.id.btn_submit).visibility = View.VISIBLE
        // Falls back to 0 when result or its sumvalue is null.
        findViewById<TextView>(R.id.tv_jia_zhi).text = "总计价值${result?.sumvalue ?: 0}钻石"

    }

    override fun show() {
        // Returns without showing when the activity behind mContext is no longer alive.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }

        super.show()

        val dialog_window = window
        val params = dialog_window?.attributes
        // Integer math gives nine tenths of the screen width, for example 1080 px becomes 972.
        params?.width  = ScreenUtils.getScreenWidth()*9/10
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        dialog_window?.attributes = params
        dialog_window?.setGravity(Gravity.CENTER)

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // Reports action 1 before closing, while the close icon dismisses without calling the
            // listener.
            mActionListener(1)
            dismiss()
        }
    }

    override fun processLogic() {
        // A null result or list is passed to setNewData as it is.
        adapter?.setNewData(result?.list)

        if (null != result?.bigshow) {
            initPlayer()
            //播放获得的大礼物提示框
            Handler(Looper.getMainLooper()).postDelayed({
                // The big-prize dialog gets a no-op listener; its own show check decides whether
                // it appears after the delay, independent of whether this dialog is still open.
                DialogBaoXiangResult2(mContext, result?.bigshow, {}).show()
            }, 600)
        }
    }

    override fun dismiss() {
        // Ends the big-prize sound when initPlayer ran; a null player is skipped.
        player?.release()
        super.dismiss()
    }

    /**播放器初始化*/
    private fun initPlayer() {
        player = MediaPlayer()
        player!!.reset()

        player!!.setDataSource("https://media.example/android/assets/big_gift_voice.wav")

        // Preparation runs asynchronously, so playback starts from the prepared listener rather
        // than here.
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
        // Returning false makes MediaPlayer also call the completion listener, which does nothing
        // here.
        player!!.setOnErrorListener { mp, what, extra ->
            false
        }
    }

}
