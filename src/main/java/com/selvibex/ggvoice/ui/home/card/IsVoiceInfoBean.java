/*
 * Holds a single int flag, isvoiceinfo, which reads 0 until set.
 */
package com.selvibex.ggvoice.ui.home.card;

public class IsVoiceInfoBean {

    private int isvoiceinfo;

    public int getIsvoiceinfo() {
        return isvoiceinfo;
    }

    public void setIsvoiceinfo(int isvoiceinfo) {
        this.isvoiceinfo = isvoiceinfo;
    }
}
