/*
 * Shows the splash image for two seconds, then either moves on or asks the user to accept the
 * service agreement and privacy policy. The animation's end callback is the only trigger. It reads
 * the MMKV flag "agree_use_the_app" and calls next() when the flag is set. Otherwise it shows a
 * dialog that cannot be dismissed and whose callback codes close the screen, record consent, or
 * open a policy page. next() chooses the login, room or main screen from the stored token and
 * isShow, then finishes the splash.
 */
package com.selvibex.ggvoice.ui.splash

import android.content.Context
import android.graphics.Color
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.login.LoginActivity
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.dorromex.feimaotui.ui.dialog.DialogCommon0
import com.netease.nis.quicklogin.QuickLogin
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_splash.iv_splash
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity<SplashContract.Present>(), SplashContract.View {
     var loginHelper: QuickLogin? = null
    override fun getMPresenter(): SplashContract.Present {
        return SplashPresent().apply { attachView(this@SplashActivity) }
    }

    override fun getLayoutRes(): Int {
       return R.layout.activity_splash
    }

    override fun initAll() {
    BarUtils.setStatusBarColor(this,Color.TRANSPARENT)
    loginHelper = MyApplication.getInstance().quickLogin

        // Alpha from 1 to 1 leaves the image unchanged, so the animation serves only as a 2000 ms
        // timer.
        val anim = AlphaAnimation(1f, 1f)
        //set up animation execution time
        anim.duration = 2000
        //show animation
        iv_splash.startAnimation(anim)
        // Attaching the listener after startAnimation still works, because the animation begins on
        // a later draw.
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The flag defaults to false, so a first launch always shows the consent dialog.
                if (MMKV.defaultMMKV()!!.decodeBool("agree_use_the_app", false)){
                    next()
                }else{

                    val bean = DialogCommonBean()
                    bean.btnTextR = "同意"
                    bean.textAlignType="left"


                    // Callback codes: 0 closes the splash, 1 accepts, 3 and 4 open the agreement
                    // or privacy page; any other value is ignored.
                    val dialog =  DialogCommon0(getMContext(), "服务协议和隐私政策",  "", bean, { arg1 ->
                        when (arg1) {

                            0 ->{
                                finish()
                            }
                            1 ->{
                                // The flag is stored before initApp, so later launches skip the
                                // dialog and go straight to next().
                                MMKV.defaultMMKV()!!.encode("agree_use_the_app", true)
                                MyApplication.getInstance().initApp()
                                next()
                            }
                             3 ->{
                                 startActivity<WebViewActivity>("url" to UrlUtils().service.toString(), "title" to "用户协议")
                             }
                              4 ->{
                                  startActivity<WebViewActivity>("url" to UrlUtils().privacy.toString(), "title" to "隐私政策")
                              }
                        }
                    
                    })
                    // Without this, back or an outside tap could dismiss the dialog and leave the
                    // splash with no way forward.
                    dialog.setCancelable(false)

                    dialog.show()
                }
            }
        })
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
/**
 * A null or empty token leads to LoginActivity; otherwise isShow true opens RoomDetailActivity,
 * else MainActivity.
 */
fun next(){
        if (MyApplication.getInstance().token.isNullOrEmpty()){
            startActivity<LoginActivity>()
        }else{
            if (MyApplication.getInstance()!=null && MyApplication.getInstance().isShow){
                    startActivity<RoomDetailActivity>()
            }else
            startActivity<MainActivity>()
        }

        // Finishing removes the splash from the back stack, so back does not return to it.
        this@SplashActivity.finish()
    }
}
