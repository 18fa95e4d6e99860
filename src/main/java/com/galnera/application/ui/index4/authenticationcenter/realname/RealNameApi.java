/*
 * Submits a real name and an ID card number, set together through setParameters.
 */
package com.galnera.application.ui.index4.authenticationcenter.realname;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class RealNameApi implements IRequestApi {

    private String truename;
    private String idcard;

    public RealNameApi setParameters(String truename, String idcard) {
        this.truename = truename;
        this.idcard = idcard;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/realNameAuth";
    }

    /**
     * Has no fields, so any data in the reply is dropped when parsed into it.
     */
    public static class Bean {
    }
}
