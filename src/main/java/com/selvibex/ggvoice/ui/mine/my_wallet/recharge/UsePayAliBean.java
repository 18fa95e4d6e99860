/*
 * Holds one string, pay_url, stored and returned unchanged by its getter and setter.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge;

public class UsePayAliBean {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
