/*
 * One recharge record as three strings, detail, createtime and value, each stored and returned as
 * given with no parsing or checks.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log;

public class RechargeLogBean {
    private String detail;
    private String createtime;
    private String value;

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
}
