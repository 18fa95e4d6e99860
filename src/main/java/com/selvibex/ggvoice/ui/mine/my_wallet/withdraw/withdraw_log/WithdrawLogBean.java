/*
 * One withdrawal record as four strings: type_text, status_text, createtime and money, each kept
 * as given by its setter. money is not parsed, so sums or comparisons need conversion first.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.withdraw.withdraw_log;

public class WithdrawLogBean {
    private String type_text;
    private String status_text;
    private String createtime;
    private String money;

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
