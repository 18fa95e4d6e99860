/*
 * Sends an amount, a target user id and a pay password to api/money/givejeweltouser; all three are
 * Strings set through chained setters.
 */
package com.galnera.application.ui.index4.transfer;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class TransferMoneyApi implements IRequestApi {
    /**
     * The amount is a String, so the caller formats it; nothing here checks that it is numeric or
     * positive.
     */
    private String money;
    private String user_id;
    private String paypassword;

    public TransferMoneyApi setMoney(String money) {
        this.money = money;
        return this;
    }

    public TransferMoneyApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public TransferMoneyApi setPaypassword(String paypassword) {
        this.paypassword = paypassword;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/money/givejeweltouser";
    }
}
