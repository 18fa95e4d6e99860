/*
 * Request that sets the payment password for the first time; setParameters stores the new
 * password, then its confirmation, and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.create;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 第一次开通支付密码
 */
public final class PayPasswordCreateApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/withdraw/setPaypwd";
    }

    private String pay_pwd;
    private String confirm_pay_pwd;
    public PayPasswordCreateApi setParameters(String pay_pwd,String confirm_pay_pwd) {
        this.pay_pwd=pay_pwd;
        this.confirm_pay_pwd=confirm_pay_pwd;
        return this;
    }
}
