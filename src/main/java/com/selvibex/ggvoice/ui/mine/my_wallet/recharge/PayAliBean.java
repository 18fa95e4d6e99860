/*
 * Wraps a single string, body, stored and returned unchanged by its accessor pair.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge;

public class PayAliBean {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
