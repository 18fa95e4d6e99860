/*
 * Bottom sheet dialog that shares a given bitmap as an image through WeChat, either to a chat or
 * to the timeline. show() refuses to open unless the context's activity is alive. After
 * super.show() it stretches the window to full width, anchors it to the bottom and applies a
 * slide-up animation. setListener wires the two share views to startShare with a type code, and
 * the cancel view to dismiss. Share outcomes are reported only through short toasts, and of those
 * outcomes only success closes the dialog.
 */
package com.selvibex.ggvoice.ui.home.card.voice_info

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.enums.Scene
import com.kongqw.wechathelper.listener.OnWeChatShareListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 *    desc   : 语音卡：分享弹窗
 */
class DialogShareVoicePic(var mContext: Context,val bitmap: Bitmap,var mActionListener:(Int)->Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    var title:String = "GG语音"
    var content:String = "来自GG语音的分享"
    var url:String? = "https://app.example/"

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share
    }

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    override fun show() {
        // Returns without showing when the context's activity is finishing or destroyed, so no
        // window is attached to a dead activity.
        if(!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val windowManager: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.getDefaultDisplay()
        val window: Window? = this.window
        val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        window?.setAttributes(layoutParams)
        window?.setGravity(Gravity.BOTTOM) // 底部
        window?.setWindowAnimations(R.style.ShowDialogBottom) // 底部弹出动画

    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_share_wx).setOnClickListener {
            startShare(1)
        }

        findViewById<TextView>(R.id.tv_share_pyq).setOnClickListener {
            startShare(2)
        }

        findViewById<TextView>(R.id.ll_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * A type of 1 selects the one-to-one chat scene; any other value, including the 2 sent by the
     * timeline view, selects the timeline.
     */
    private fun startShare(type: Int){

        WeChatClient.shareImage(bitmap,if (type == 1)Scene.Session else Scene.Timeline,object : OnWeChatShareListener{
            override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
                ToastUtils.showShort("分享成功")
                dismiss()
            }

            // Cancel, denial, failure, error and a missing WeChat install only show a toast and
            // leave the dialog open.
            override fun onWeChatShareCancel(resp: SendMessageToWX.Resp?) {
                ToastUtils.showShort("取消分享")
            }

            override fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?) {
                ToastUtils.showShort("分享被拒绝，请检查包名或签名与注册信息是否相符")
            }

            override fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?) {
                ToastUtils.showShort("分享失败")
            }

            override fun onWeChatShareError(resp: SendMessageToWX.Resp?) {
                ToastUtils.showShort("分享失败")
            }

            override fun onNotInstall() {
                ToastUtils.showShort("微信未安装")
            }

            override fun onWeChatShareStart() {
            }
        })
    }

}
