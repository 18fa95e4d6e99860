/*
 * Request that binds a WeChat account from an authorization code; setParameters stores the code as
 * the single field and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 微信授权绑定
 */
public final class WxBindApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/user/bindopenid";
    }

    private String code;

    public WxBindApi setParameters(String code) {
        this.code = code;
        return this;
    }
}
