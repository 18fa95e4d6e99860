/*
 * Request that logs in with a WeChat authorization code; setCode stores the code as the only field
 * and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.login;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 微信登录
 */
public final class WxLoginApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/user/wechatlogin";
    }
    private String code;
    public WxLoginApi setCode(String code) {
        this.code = code;
        return this;
    }
}
