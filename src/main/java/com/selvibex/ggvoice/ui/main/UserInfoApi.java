/*
 * Same shape as MyUserInfoApi but returns the getUserInfo path; setUserId replaces the default
 * user_id and returns this for chaining.
 */
package com.selvibex.ggvoice.ui.main;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.selvibex.ggvoice.MyApplication;

public final class UserInfoApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "Api/userCenter/getUserInfo";
    }

    /**
     * Evaluated at construction, so building this object throws NullPointerException if
     * getUser_2() returns null.
     */
    private String user_id = MyApplication.getInstance().getUser_2().getId();

    public UserInfoApi setUserId(String user_id) {
        this.user_id = user_id;
        return this;
    }
}
