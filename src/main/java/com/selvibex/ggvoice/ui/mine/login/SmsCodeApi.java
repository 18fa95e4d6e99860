/*
 * Request that sends an SMS code; setParameters stores the mobile number and then an event string,
 * and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.login;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 发送短信
 */
public final class SmsCodeApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "Api/sms/send";
    }

    private String mobile;
    private String event;
    public SmsCodeApi setParameters(String mobile, String event) {
        this.mobile=mobile;
        this.event=event;
        return this;
    }
}
