/*
 * Request that binds an Alipay withdrawal account; each setter stores one field and returns this,
 * so a caller chains them on one instance before sending it.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.alipaybind;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 支付宝账号绑定
 */
public final class AlipayBindApi implements IRequestApi {

    @Override
    public @NonNull
    String getApi() {
        return "api/withdraw/bindAlipay";
    }
    /**
     * String fields that are never set stay null and type stays 0; the setters store values
     * exactly as given, with no checks.
     */
    private String id;
    private int type;
    private String realname;
    private String pay_no;
    private String card_no;

    public AlipayBindApi setId(String id) {
        this.id = id;
        return this;
    }

    public AlipayBindApi setType(int type) {
        this.type = type;
        return this;
    }

    public AlipayBindApi setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public AlipayBindApi setPay_no(String pay_no) {
        this.pay_no = pay_no;
        return this;
    }

    public AlipayBindApi setCard_no(String card_no) {
        this.card_no = card_no;
        return this;
    }
}
