/*
 * Wraps one WxPayInfo object in the field args; the getter returns the same reference that was
 * set.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge;

import com.selvibex.ggvoice.util.pay.WxPayInfo;

public class WxPayInfoBean {
    private WxPayInfo args;

    public WxPayInfo getArgs() {
        return args;
    }

    public void setArgs(WxPayInfo args) {
        this.args = args;
    }
}
