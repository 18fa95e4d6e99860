/*
 * Drives the settings screen: it shows the cache size and app version, and it wires each row to a
 * screen, a web page, a confirm dialog or a server call. initAll fills the header and labels once.
 * Every onResume refreshes the user through MyApplication and rewrites the cache label. Cache
 * clearing and logout both go through a DialogCommon confirm and act only on callback value 1. The
 * version row posts to the server, compares the returned version code with the installed one, and
 * hands any newer build to UpdateAppUtils.
 */
package com.selvibex.ggvoice.ui.mine.setting

import android.graphics.Color
import android.os.Handler
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity2
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.VersionBean
import com.selvibex.ggvoice.ui.mine.accountsecurity.AccountSecurityActivity
import com.selvibex.ggvoice.ui.mine.setting.black_list.BlackListActivity
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import kotlinx.android.synthetic.main.activity_setting.*
import model.UiConfig
import model.UpdateConfig
import org.jetbrains.anko.startActivity
import update.UpdateAppUtils

// 设置
class SettingActivity : BaseActivity2() {
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Pushes the top bar down by the status bar height plus 4 px, so the transparent status
        // bar set just above does not cover it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "设置"
        // Adds the byte lengths of cacheDir and Constants.FILE_PATH, then formats the sum with a
        // fitting unit. For example, 1024 + 512 bytes becomes a KB figure of about 1.5.
        tv_cache.text = ConvertUtils.byte2FitMemorySize(FileUtils.getLength(cacheDir) + FileUtils.getLength(Constants.FILE_PATH))
        tv_version_name.text = "V" + AppUtils.getAppVersionName()
    }

    override fun processLogic() {}

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes made in EditInfoActivity2 and a fresh
        // cache size show up without reopening the activity.
        getUserInfo()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        ll_edit.setOnClickListener {
            startActivity<EditInfoActivity2>()
        }
        ll_account_security.setOnClickListener {
            startActivity<AccountSecurityActivity>()

        }
        ll_black_list.setOnClickListener {
            startActivity<BlackListActivity>()
        }
        ll_clear_cache.setOnClickListener {
            DialogCommon(mContext, "确定要清理缓存吗？", "", DialogCommonBean().apply {btnTextL = "取消";btnTextR = "确定";})  {
                                          // Only callback value 1 clears anything; any other value
                                          // closes the dialog and leaves the files alone.
                                          if (it == 1) {
                                              ToastUtils.showShort("开始清理...")
                                              FileUtils.deleteAllInDir(cacheDir)
                                              FileUtils.deleteAllInDir(externalCacheDir)
                                              // deleteAllInDir empties each folder but keeps the
                                              // folder itself. Constants.FILE_PATH is emptied as
                                              // well as the app's cache dirs.
                                              FileUtils.deleteAllInDir(Constants.FILE_PATH)
                                              // The recorders write into these folders, so they are made again.
                                              listOf(Constants.IMAGE_PATH, Constants.AUDIO_PATH, Constants.CAMERA_PATH).forEach { FileUtils.createOrExistsDir(it) }
                                              CleanUtils.cleanInternalCache()
                                              CleanUtils.cleanExternalCache()
                                              ToastUtils.showShort("缓存清理成功!")
                                              // Shows only cacheDir's size, unformatted, which
                                              // differs from the summed and formatted figure
                                              // initAll writes.
                                              tv_cache.text = "${FileUtils.getSize(cacheDir)}"
                                          }
                                      }.show()
        }
        ll_agreement.setOnClickListener {
            // Both agreement rows open WebViewActivity with a base URL from UrlUtils plus a fixed
            // params query and a title extra.
            startActivity<WebViewActivity>("url" to UrlUtils().service + "?params=userAgreement", "title" to "用户协议")
        }
        ll_yin_si.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().privacy + "?params=privacyAgreement", "title" to "隐私政策")
        }
        ll_version.setOnClickListener {
            getVersion()
        }
        btn_submit.setOnClickListener {
            DialogCommon(mContext, "确定要退出登录吗？", "", DialogCommonBean().apply {btnTextL = "取消";btnTextR = "确定";})  {
                                          if (it == 1) {
                                              // Posts event 102 with an empty payload before the
                                              // wait dialog appears, so listeners receive it ahead
                                              // of reLogin.
                                              EventBusUtils.post(EventBusUtils.EventMessage(102,""))
                                              com.kongzue.dialogx.dialogs.WaitDialog.show(" ")
                                              // The wait dialog stays up for 500 ms, then it is
                                              // dismissed and reLogin("Normal") runs on the
                                              // Handler's thread.
                                              Handler().postDelayed({
                                                  com.kongzue.dialogx.dialogs.WaitDialog.dismiss()
                                                  MyApplication.getInstance().reLogin("Normal")
                                              }, 500)
                                          }
                                      }.show()
        }
    }

    /**
     * On success it waits 200 ms and calls the argument-free reLogin(). Server messages are
     * toasted, and errors show nothing.
     */
    private fun delAccount() {
        Net.post(mContext, UrlUtils().deleteUser, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(any: Any?) {
                Handler().postDelayed({
                    MyApplication.getInstance().reLogin()
                }, 200)
            }

            override fun onMessage(status: Int, message: String) {
                super.onMessage(status, message)
                ToastUtils.showShort(message)
            }
            override fun onError(e: Throwable?) {
            }
        })
    }
     fun getUserInfo() {
         MyApplication.getInstance().getUser_2()
        // Overwrites the initAll cache label with cacheDir's raw size alone.
        tv_cache.text = "${FileUtils.getSize(cacheDir)}"
    }

     private fun getVersion() {
        // UI配置
        val uiConfig = UiConfig()
        uiConfig.uiType = "PLENTIFUL" //设置样式
        uiConfig.cancelBtnText = "下次再说" //设置取消按钮显示的文字（默认：取消）

        uiConfig.updateLogoImgRes = R.mipmap.ic_launcher //设置更新弹窗Logo图（默认：应用icon）
        uiConfig.updateBtnBgRes=  R.drawable.bg_r99_8f68dd_6b7ddb

        //弹窗主要内容字体颜色
        uiConfig.titleTextColor= Color.BLACK
        uiConfig.titleTextSize= 18f;
        uiConfig.contentTextColor= Color.parseColor("#999999")

        val updateConfig = UpdateConfig()
        // The two configs differ only in force. updateConfig is optional, and updateConfig1 forces
        // the update.
        updateConfig.force = false //是否强制更新
        updateConfig.checkWifi = true // 检测wifi
        updateConfig.needCheckMd5 = false //检测md5一致性
        updateConfig.showNotification = true //是否在通知栏显示进度
        updateConfig.notifyImgRes = R.mipmap.ic_launcher

        val updateConfig1 = UpdateConfig()
        updateConfig1.force = true //是否强制更新
        updateConfig1.checkWifi = true // 检测wifi
        updateConfig1.needCheckMd5 = false //检测md5一致性
        updateConfig1.showNotification = true //是否在通知栏显示进度
        updateConfig1.notifyImgRes = R.mipmap.ic_launcher
        Net.post(
            mContext,
            UrlUtils().getBanBen,
            mapOf(),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(any: Any?) {
                    // Moves the parsing and the dialog or toast onto the main thread, whatever
                    // thread calls onSuccess.
                    runOnUiThread {
                        // Serialises the untyped response back to JSON with fastjson, then parses
                        // it with Gson into VersionBean.
                        val versionBean = Gson().fromJson(JSON.toJSONString(any), VersionBean::class.java)
                        // If versionBean is null, the compared value defaults to 1, so an
                        // installed code of 1 or more gives the up-to-date toast. For example, a
                        // server code of 12 against an installed 10 opens the update dialog.
                        if ((versionBean?.versionCode ?: 1) > AppUtils.getAppVersionCode()) {
                            UpdateAppUtils
                                .getInstance()
                                .apkUrl(versionBean?.apkUrl ?: "")
                                .updateTitle(versionBean?.apkName ?: "")
                                .updateContent(versionBean?.desc ?: "")
                                .updateConfig(if (versionBean != null && versionBean.isForceUpdate == 1) updateConfig1 else updateConfig)
                                .uiConfig(uiConfig)
                                .update()
                        } else {
                            ToastUtils.showShort("已是最新版本！")
                        }
                    }
                }

                // Network failures are swallowed here, so a failed check shows neither dialog nor
                // toast.
                override fun onError(e: Throwable?) {
                }
            })
    }
}
