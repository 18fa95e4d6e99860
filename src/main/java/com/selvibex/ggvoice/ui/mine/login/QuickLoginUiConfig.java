/*
 * Builds the layout of the one-tap login authorization page for the NetEase quick-login SDK. Its
 * one static method chains UnifyUiConfig.Builder setters for the status bar, navigation bar, logo,
 * masked number, slogan, login button, privacy bar and protocol pages, then builds the result
 * against the given context. It keeps no state, and each call starts a fresh Builder. Drawable
 * names such as ic_back_white, onepass_logo, onepass_btn and bg_main_gradient are passed as plain
 * strings, so the compiler does not check them against the project's resources, and renaming a
 * resource will not produce a build error.
 */
package com.selvibex.ggvoice.ui.mine.login;

import android.content.Context;
import android.graphics.Color;

import com.selvibex.ggvoice.net.UrlUtils;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * 授权页UI配置
 *
 */
public class QuickLoginUiConfig {

    /**
     * Vertical placement comes from top offsets. The logo sits at 60 and is 180 high, so it ends
     * at 240. The masked number is at 280, the slogan at 330, and the login button at 380; the
     * button is 43 high, so it ends at 423. The privacy bar is placed 20 from the bottom instead.
     * If you move or resize one element, check that the ones below it still clear it.
     */
    public static UnifyUiConfig getUiConfig(final Context context) {
        // Each protocol link creates a new UrlUtils and adds a params query to its service or
        // privacy address. The privacy state is set to checked while the checkbox is hidden, so
        // the user has no box to tick before logging in. The navigation title is a single space,
        // which gives the bar a blank title.
        return new UnifyUiConfig.Builder()
                .setStatusBarColor(Color.parseColor("#353a54"))//状态栏背景颜色

                .setNavigationTitle(" ")//标题
                .setNavigationIcon("ic_back_white")//退出控件图片
                .setHideNavigationBackIcon(false)//显示导航栏返回按钮
                .setNavigationBackIconWidth(26)//导航栏返回按钮图标宽度
                .setNavigationBackIconHeight(26)//导航栏返回按钮图标高度
                .setNavigationHeight(45)//设置导航栏高度
                .setHideNavigation(false)//显示导航栏

                .setLogoIconName("onepass_logo")//应用图标
                .setLogoWidth(180)//应用图标宽度
                .setLogoHeight(180)//应用图标高度
                .setLogoXOffset(0)//应用图标左右偏移量
                .setLogoTopYOffset(60)//应用图标上下偏移量
                .setHideLogo(false)                   //显示应用图标

                .setMaskNumberColor(Color.WHITE)
                .setMaskNumberSize(25)
                .setMaskNumberXOffset(0)
                .setMaskNumberTopYOffset(280)
                .setMaskNumberBottomYOffset(0)

                .setSloganSize(13)                  //标语字体大小
                .setSloganColor(Color.WHITE)      //标语字体颜色
                .setSloganXOffset(0)              //标语左右偏移量
                .setSloganTopYOffset(330)              //标语上下偏移量
                .setSloganBottomYOffset(0)        //标语底部偏移量

                .setLoginBtnText("本机号码一键登录")                                 //登录按钮文字
                .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))                        //登录按钮文字颜色
                .setLoginBtnBackgroundRes("onepass_btn")            //登录按钮背景图片
                .setLoginBtnWidth(232)                                             //登录按钮宽度
                .setLoginBtnHeight(43)                                            //登录按钮高度
                .setLoginBtnTextSize(16)                                            //登录按钮字体大小
                .setLoginBtnXOffset(0)                                             //登录按钮左右偏移量
                .setLoginBtnTopYOffset(380)                                          //登录按钮上下偏移量
                .setLoginBtnBottomYOffset(0)                                          //登录按钮底部偏移量

                .setPrivacyTextStart("登录即同意")                                            //协议栏第一个字符串文字
                .setProtocolText("《用户协议》")                                         //用户协议文字
                .setProtocolLink(new UrlUtils().getService()+"?params=userAgreement")                                         //用户协议跳转地址
                .setProtocol2Text("《隐私政策》")                                         //隐私政策文字
                .setProtocol2Link(new UrlUtils().getPrivacy()+"?params=privacyAgreement")                                         //隐私政策跳转地址
                .setPrivacyTextEnd("且同意GG语音使用本机号码")                                            //协议栏末尾字符串文字

                .setPrivacyTextColor(Color.WHITE)                                          //协议栏文字颜色
                .setPrivacyProtocolColor(Color.WHITE)                                          //协议栏协议文字颜色
                .setHidePrivacyCheckBox(true)                                                 //隐藏隐私栏中复选框
                .setPrivacyMarginLeft(0)                                                 //隐私条款距离屏幕左边距离
                .setPrivacyState(true)                                                 //隐私栏CheckBox状态为选中

                .setPrivacySize(12)                                                         //隐私栏文字大小
                .setPrivacyBottomYOffset(20)                                                 //隐私栏底部偏移量
                .setPrivacyTextGravityCenter(true)                                                //隐私栏文字居中
                .setProtocolPageNavTitleColor(Color.WHITE)
                //协议页导航栏标题颜色
                .setProtocolPageNavBackIcon("ic_back_white")
                //授权协议页面关闭按钮图片(需添加到drawable)
                .setProtocolPageNavColor(Color.parseColor("#6d6bf6"))
                //授权协议页面导航栏颜色

                .setBackgroundImage("bg_main_gradient")
                .build(context);
    }

}
