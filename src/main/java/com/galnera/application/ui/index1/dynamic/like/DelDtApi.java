/*
 * Sends one int id to the topicdongtai delete endpoint; setParameters sets it and returns this.
 */
package com.galnera.application.ui.index1.dynamic.like;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class DelDtApi implements IRequestApi {

    private int id;

    public DelDtApi setParameters(int id) {
        this.id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/delete";
    }
}
