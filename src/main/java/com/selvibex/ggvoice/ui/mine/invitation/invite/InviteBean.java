/*
 * Holds three strings, each with a plain getter and setter. Each stays null until set, and none is
 * checked or derived from another.
 */
package com.selvibex.ggvoice.ui.mine.invitation.invite;

public class InviteBean {
    private String qrcode;
    private String inviteCode;
    private String downlowdLink;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getDownlowdLink() {
        return downlowdLink;
    }

    public void setDownlowdLink(String downlowdLink) {
        this.downlowdLink = downlowdLink;
    }
}
