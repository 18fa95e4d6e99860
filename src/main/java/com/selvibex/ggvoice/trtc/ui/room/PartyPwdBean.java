/*
 * Wraps a single int, is_pass, which reads 0 until set.
 */
package com.selvibex.ggvoice.trtc.ui.room;

public class PartyPwdBean {
    int is_pass;

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }
}
