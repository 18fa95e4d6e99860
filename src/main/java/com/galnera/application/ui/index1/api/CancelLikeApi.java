/*
 * Request for un_like_one carrying one user id, the counterpart of LikeApi's like_one.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class CancelLikeApi implements IRequestApi {

    /**
     * Sent under the key like_uid, the same key LikeApi uses.
     */
    @HttpRename("like_uid")
    private String user_id;

    public CancelLikeApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/Userlike/un_like_one";
    }
}
