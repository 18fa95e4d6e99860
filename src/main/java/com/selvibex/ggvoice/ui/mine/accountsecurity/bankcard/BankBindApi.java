/*
 * Request that binds a bank card for withdrawal; each setter stores one field and returns this, so
 * a caller chains them on one instance before sending it.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.bankcard;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 银行卡绑定
 */
public final class BankBindApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/withdraw/bindBank";
    }
    /**
     * String fields that are never set stay null and type stays 0; the setters store values
     * exactly as given, with no checks.
     */
    private String id;
    private int type;
    private String realname;
    private String bank_no;
    private String open_bank;

    public BankBindApi setId(String id) {
        this.id = id;
        return this;
    }

    public BankBindApi setType(int type) {
        this.type = type;
        return this;
    }

    public BankBindApi setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public BankBindApi setBank_no(String bank_no) {
        this.bank_no = bank_no;
        return this;
    }

    public BankBindApi setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
        return this;
    }

}
