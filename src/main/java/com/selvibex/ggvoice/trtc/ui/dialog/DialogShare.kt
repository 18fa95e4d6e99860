/*
 * A bottom-sheet share dialog whose two WeChat entries share a web page through WeChatClient. The
 * page is built from url, title and content, with the launcher icon as its thumbnail. Every share
 * result arrives at the single weChatShareListener, which shows a toast for it and closes the
 * dialog only on success. The remaining entries and the cancel entry just dismiss.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.UrlUtils
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.enums.Scene
import com.kongqw.wechathelper.listener.OnWeChatShareListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class DialogShare(var mContext: Context, var mActionListener: (i: Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    /**
     * Reloaded from the launcher icon on every share click, so any bitmap set beforehand is
     * overwritten.
     */
    var bitmap: Bitmap? = null
    /**
     * title, content and url are public vars, so a caller can replace them before the user taps a
     * share entry; a null url is sent as "".
     */
    var title: String = "GG语音"
    var content: String = "来自GG语音的分享"
    var imagePath: String = " "
    var imageUrl: String = " "
    var url: String? = UrlUtils().APIHTTP + "/index/index/appJump"

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share
    }

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    /**
     * Same liveness check and bottom-sheet window setup as the other bottom dialogs.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun setListener() {

        // apply runs the share only when getBitmap returns non-null; a null bitmap does nothing
        // and gives no feedback.
        findViewById<TextView>(R.id.tv_share_wx).setOnClickListener {
            bitmap = ImageUtils.getBitmap(R.mipmap.ic_launcher)
            bitmap?.apply {
                WeChatClient.shareWebPage(this, Scene.Session, url ?: "", title, content, weChatShareListener)
            }

        }

        // Identical to the entry above except that it targets Scene.Timeline instead of
        // Scene.Session.
        findViewById<TextView>(R.id.tv_share_pyq).setOnClickListener {
            bitmap = ImageUtils.getBitmap(R.mipmap.ic_launcher)
            bitmap?.apply {
                WeChatClient.shareWebPage(this, Scene.Timeline, url ?: "", title, content, weChatShareListener)

            }
        }
        findViewById<TextView>(R.id.tv_share_qq).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_share_qqz).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.ll_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * It is only referenced inside the click lambdas, so it is read at click time rather than when
     * setListener registers the handlers.
     */
    private val weChatShareListener = object : OnWeChatShareListener {
        override fun onWeChatShareStart() {
        }

        // Only success closes the dialog; cancel, auth denial, send failure, error and a missing
        // WeChat app just toast and leave it open for another try.
        override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
            ToastUtils.showShort("分享成功")
            this@DialogShare.dismiss()
        }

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
    }
}
