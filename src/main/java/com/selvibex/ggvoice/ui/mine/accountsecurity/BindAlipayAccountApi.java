/*
 * Request that binds an Alipay account from an authorization code; setParameters stores that code
 * as the only field and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 支付宝授权绑定
 */
public final class BindAlipayAccountApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/User/bindalipayaccount";
    }

    private String auth_code;

    public BindAlipayAccountApi setParameters(String auth_code) {
        this.auth_code = auth_code;
        return this;
    }
}
