/*
 * Request for the withdrawal endpoint, carrying id, type, freemoney and paypassword.
 */
package com.selvibex.ggvoice.ui.mine.wallet.withdraw;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class WithdrawalApi implements IRequestApi {

    private int id;
    private String type;
    private String freemoney;
    private String paypassword;

    /**
     * Sets the three form values in one call and returns this, so setPaypassword can be chained
     * after it. Both calls must run before the request is sent for all four fields to hold values.
     */
    public WithdrawalApi setParameters(int id, String type, String freemoney) {
        this.id = id;
        this.type = type;
        this.freemoney = freemoney;
        return this;
    }

    public WithdrawalApi setPaypassword(String paypassword) {
        this.paypassword = paypassword;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/withdrawal";
    }
}
