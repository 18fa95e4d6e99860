/*
 * Request for a page of same-city users, built by chaining setPage and setType on one instance;
 * its three int fields form the parameters.
 */
package com.selvibex.ggvoice.ui.message.visit;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 附近推荐用户列表api
 */
public final class NearUserApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/usercenter/getSamecityList";
    }

    private int page;
    /**
     * There is no setter, so every request asks for 10 rows.
     */
    private int listrow = 10;
    private int type;
    public NearUserApi setPage(int page) {
        this.page = page;
        return this;
    }

    public NearUserApi setType(int type) {
        this.type = type;
        return this;
    }
}
