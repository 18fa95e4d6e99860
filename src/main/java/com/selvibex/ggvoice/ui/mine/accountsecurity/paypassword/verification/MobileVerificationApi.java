/*
 * Request that checks an SMS code against a phone number; setParameters stores the mobile number
 * first and the code second, then returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.verification;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 手机号验证
 */
public final class MobileVerificationApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return
                "api/withdraw/checkSms"
                ;
    }

    private String mobile;
    private String code;
    public MobileVerificationApi setParameters(String mobile,String code) {
        this.mobile=mobile;
        this.code=code;
        return this;
    }
}
