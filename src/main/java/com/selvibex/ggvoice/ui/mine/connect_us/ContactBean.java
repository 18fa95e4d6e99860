/*
 * Carries an email and a mobile string through plain getters and setters; either stays null until
 * it is set.
 */
package com.selvibex.ggvoice.ui.mine.connect_us;

public class ContactBean {
    private String email;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
