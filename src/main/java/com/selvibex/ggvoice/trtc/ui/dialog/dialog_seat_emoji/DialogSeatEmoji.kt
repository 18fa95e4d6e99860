/*
 * Bottom-anchored dialog that loads seat emoji images from the server into a four-column grid and
 * reports the tapped item's gif_image to the caller's callback. initLogic starts the request; the
 * success callback builds the adapter, attaches it to the rv list, and on a tap dismisses the
 * dialog before invoking mActionListener.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_seat_emoji

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class DialogSeatEmoji(var mContext : Context, var mActionListener:(gif_image:String?)->Unit) : BaseDialog(mContext, R.style.custom_dialog3){


    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int = R.layout.dialog_menu

    override fun show() {
        // Returns without showing if the context's activity is finishing or destroyed.
        if(!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // Window attributes are set after super.show() so full width and content height apply to
        // the shown window, which then slides in from the bottom.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   //设置宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT //设置高度
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        getPartHeadGifList()
    }

    private fun getPartHeadGifList(){
        Net.post(mContext,  UrlUtils().getPartHeadGifList, emptyMap(), object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // A null response leaves the adapter null, so the grid gets its layout manager but
                // no items.
                val list = if(t==null) null else JSON.parseArray(JSON.toJSONString(t),SeatEmojiBean::class.java)
                val adapter = list?.let { SeatEmojiAdapter(it) }
                findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext,4)
                adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
                adapter?.setOnItemClickListener({ _, _, position ->
                    val bean = adapter?.getItem(position)
                    dismiss()
                    mActionListener(bean?.gif_image)
                })
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }
}
