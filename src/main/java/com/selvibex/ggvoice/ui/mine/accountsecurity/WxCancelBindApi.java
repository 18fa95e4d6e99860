/*
 * Request that clears the WeChat binding; it has no fields, so the endpoint path alone defines it.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 微信取消授权绑定
 */
public final class WxCancelBindApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/user/clearopenid";
    }

}
