// Stand-in for WeChatHelper (com.kongqw.wechathelper, not served): WeChat sign-in results.
package com.kongqw.wechathelper.listener;

import com.kongqw.wechathelper.net.response.AccessTokenInfo;
import com.kongqw.wechathelper.net.response.WeChatUserInfo;

public interface OnWeChatAuthLoginListener {
    void onWeChatAuthLoginStart();

    void onWeChatAuthLoginSuccess(String code, String state);

    void onWeChatAuthLoginSuccess(AccessTokenInfo accessTokenInfo, WeChatUserInfo weChatUserInfo);

    void onWeChatAuthLoginCancel();

    void onWeChatAuthLoginAuthDenied();

    void onWeChatAuthLoginError(Integer errorCode, String errorMessage);

    void onNotInstall();
}
