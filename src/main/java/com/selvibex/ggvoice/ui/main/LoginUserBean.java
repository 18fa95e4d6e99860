/*
 * Pairs an int is_register flag, 0 until set, with a MyUserBean userinfo.
 */
package com.selvibex.ggvoice.ui.main;

import java.io.Serializable;

public class LoginUserBean implements Serializable {
    private int is_register;

    /**
     * Not transient, so Java serialization of this bean fails with NotSerializableException unless
     * a non-null MyUserBean is Serializable too.
     */
    private MyUserBean userinfo;

    public MyUserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(MyUserBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }
}
