/*
 * Request that changes the payment password; setParameters stores the old password, the new one
 * and its confirmation as given.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.paypassword.change;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 修改支付密码
 */
public final class PayPasswordChangeApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() { return "api/withdraw/editPaypwd"; }

    private String old_pay_pwd;
    private String pay_pwd;
    private String confirm_pay_pwd;
    /**
     * Order matters: all three parameters are Strings, so passing them in the wrong order still
     * compiles.
     */
    public PayPasswordChangeApi setParameters(String old_pay_pwd,String pay_pwd,String confirm_pay_pwd) {
        this.old_pay_pwd=old_pay_pwd;
        this.pay_pwd=pay_pwd;
        this.confirm_pay_pwd=confirm_pay_pwd;
        return this;
    }
}
