/*
 * Shows a bottom sheet with an invite image fetched by DialogShareViewModel and lets the user
 * share it, save it or copy its address. processLogic observes the view model's items, which
 * starts the fetch. loadBanner then fills the image view, records shareUrl and hides the progress
 * bar. Sharing and saving capture a bitmap of the rendered image view, so they use what is on
 * screen rather than downloading the url.
 */
package com.galnera.application.ui.index4.invite.dialog

import android.Manifest
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.invite.InviteBannerApi
import com.galnera.mylibrary.utils.imagesave.ActivityResultLauncherCompat
import com.galnera.mylibrary.utils.saveToAlbum
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.ViewShotUtil
import com.selvibex.library.base.BaseDialogFragment
import com.kongqw.wechathelper.WeChatClient
import com.kongqw.wechathelper.enums.Scene
import com.kongqw.wechathelper.listener.OnWeChatShareListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class DialogShare :
    BaseDialogFragment() {
    companion object {
        fun newInstance(args: Bundle?): DialogShare {
            val dialogBuyLength = DialogShare()
            dialogBuyLength.arguments = args
            return dialogBuyLength
        }
    }

    private var api: IWXAPI? = null
    private val viewModel: DialogShareViewModel by viewModels()
    private var type = 1
    private var user_id = ""
    private var shareUrl: String = ""
    /**
     * Launching passes the requested permission array and a callback that receives a map from
     * permission name to granted flag.
     */
    private val launcherCompat = ActivityResultLauncherCompat<Array<String>, Map<String, Boolean>>(
        this,
        ActivityResultContracts.RequestMultiplePermissions()
    )
    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so this places the sheet at the bottom at full screen
        // width, with a transparent background and the bottom animation. dialog!! throws if no
        // dialog was created.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share2
    }

    override fun initAll() {
        // getInt returns 0 for a missing key, so the fallback 1 applies only when arguments is
        // null. A bundle without "type" yields 0.
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.ll_wx).setOnClickListener {
            // This returns early only when a loaded bean has an empty url. While items is still
            // null the comparison is false, and the share goes ahead.
            if (viewModel.items.value?.url?.isEmpty() == true) {
                return@setOnClickListener
            }
            startShare(1)
        }
        requireView().findViewById<TextView>(R.id.ll_wx_m).setOnClickListener {
            if (viewModel.items.value?.url?.isEmpty() == true) {
                return@setOnClickListener
            }
            startShare(2)
        }
        view?.findViewById<TextView>(R.id.ll_download)?.setOnClickListener {
            if (viewModel.items.value?.url?.isEmpty() == true) {
                return@setOnClickListener
            }
            if (view?.findViewById<View>(R.id.iv_share_image) != null) {
                saveImage(requireView().findViewById<View>(R.id.iv_share_image))
            }
        }

        view?.findViewById<TextView>(R.id.ll_copy)?.setOnClickListener {
                //使用ClipboardUtils工具类直接将指定文本复制到剪贴板
                ClipboardUtils.copyText(shareUrl)
                ToastUtils.showShort("已复制")
                dialog?.dismiss()
            }
    }

    override fun processLogic() {
        // Reading items here creates the view model's LiveData and so starts the banner request.
        // The observer is tied to this fragment's lifecycle.
        viewModel.items.observe(this) {
            loadBanner(mutableListOf(it.url))
        }
        viewModel.setRequestSucceedListener { _, _ ->
        }
    }

    /**
     * Returns the base class's mContext as non-null, so calls such as ContextCompat.getColor in
     * onStart use it instead of Fragment's nullable context.
     */
    override fun getContext(): Context {
        return mContext
    }

    private fun startShare(type: Int) {
        val viewShot = ViewShotUtil()
        val ivc = requireView().findViewById<View>(R.id.iv_share_image)
        val bit = viewShot.getBitmapFromView(ivc)
        // Any type other than 1 shares to the timeline. Only success dismisses the dialog; cancel,
        // denial, failure and a missing WeChat install leave it open with a toast.
        WeChatClient.shareImage(
            bit,
            if (type == 1) Scene.Session else Scene.Timeline,
            object : OnWeChatShareListener {
                override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
                    ToastUtils.showShort("分享成功")
                    dialog?.dismiss()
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

                override fun onWeChatShareStart() {
                }

                override fun onNotInstall() {
                    ToastUtils.showShort("微信未安装")
                }

            }
        )
    }

    private fun loadBanner(bannerList: MutableList<String>) {
        // processLogic always passes exactly one entry, so this branch runs on each emission and
        // that item becomes both the shown image and shareUrl. The progress bar hides either way.
        if (bannerList.size > 0) {
            ImageLoader.loadImage(
                mContext, requireView().findViewById(R.id.iv_share_image), bannerList[0]
            )
            shareUrl = bannerList[0]
        }
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    private fun saveImage(view: View) {
        // From API 29 the album save goes ahead without asking for runtime storage permissions.
        if (Build.VERSION.SDK_INT >= 29) {
            saveImageInternal(view)
        } else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            launcherCompat.launch(permissions) { result ->
                if (result.values.all { it }) {
                    saveImageInternal(view)
                } else {
                    ToastUtils.showShort("保存失败")
                }
            }
        }
    }

    private fun saveImageInternal(view: View) {
        val viewShot = ViewShotUtil()
        val imgBit = viewShot.getBitmapFromView(view)
        // saveToAlbum signals failure by returning null, and the dialog closes only after a
        // successful save.
        if (imgBit.saveToAlbum(mContext, "invite_image.jpg", null) == null) {
            ToastUtils.showShort("保存失败")
            return
        }
        ToastUtils.showShort("保存成功")
        dialog?.dismiss()
    }

}
