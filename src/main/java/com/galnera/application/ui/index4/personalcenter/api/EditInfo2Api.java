/*
 * Carries only nickname and avatar to api/usercenter/editUser, a narrower request than the one
 * sent to editUserInfo; each setter returns this so calls chain.
 */
package com.galnera.application.ui.index4.personalcenter.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class EditInfo2Api implements IRequestApi {

    /**
     * Unset fields stay null.
     */
    private String nickname;
    private String avatar;

    public EditInfo2Api setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
    public EditInfo2Api setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }



    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/editUser";
    }
}
