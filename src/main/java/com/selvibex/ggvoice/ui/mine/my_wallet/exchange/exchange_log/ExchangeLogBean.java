/*
 * One exchange record as four strings: detail, createtime, value and jewel. Each is stored and
 * returned as given, with no parsing, so an unset field stays null.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log;

public class ExchangeLogBean {
    private String detail;
    private String createtime;
    private String value;
    private String jewel;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }
}
