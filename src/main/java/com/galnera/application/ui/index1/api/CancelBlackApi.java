/*
 * Request for removeUserBlack with two string parameters, id and user_id, each set by its own
 * chainable setter.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class CancelBlackApi implements IRequestApi {

    /**
     * Both fields stay null until their setters run, and nothing here checks that either was set.
     */
    private String id;
    private String user_id;

    public CancelBlackApi setId(String id) {
        this.id = id;
        return this;
    }

    public CancelBlackApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/UserCenter/removeUserBlack";
    }
}
