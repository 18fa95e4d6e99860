/*
 * Sends user_id to addFollows with type 1; CancelFollowApi hits the same path with type 2.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class FollowApi implements IRequestApi {

    private String user_id;
    /**
     * Fixed at 1, since no setter changes it.
     */
    private int type = 1;

    public FollowApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;

    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/userCenter/addFollows";
    }
}
