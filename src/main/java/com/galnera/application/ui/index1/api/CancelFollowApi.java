/*
 * Sends user_id to addFollows with type fixed at 2, the same path FollowApi calls with type 1.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class CancelFollowApi implements IRequestApi {

    private String user_id;
    /**
     * No setter exists, so type is always 2 for this request.
     */
    private int type = 2;

    public CancelFollowApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;

    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/userCenter/addFollows";
    }
}
