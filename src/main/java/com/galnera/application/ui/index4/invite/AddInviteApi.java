/*
 * Sends one invite code as invite_no to addInvite; setParameters stores it and returns this for
 * chaining.
 */
package com.galnera.application.ui.index4.invite;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AddInviteApi implements IRequestApi {

    private String invite_no;

    public AddInviteApi setParameters(String invite_no) {
        this.invite_no = invite_no;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/addInvite";
    }
}
