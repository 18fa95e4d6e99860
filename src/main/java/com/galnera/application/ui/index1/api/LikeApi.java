/*
 * Request for like_one naming one user; setParameters stores the id and returns this for chaining.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class LikeApi implements IRequestApi {

    /**
     * Sent under the key like_uid, matching CancelLikeApi.
     */
    @HttpRename("like_uid")
    private String user_id;

    public LikeApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/Userlike/like_one";
    }
}
