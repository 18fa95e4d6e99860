/*
 * Sends one dynamic id, dt_id, to the topicdongtai screen endpoint; setParameters stores it and
 * returns this for chaining.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class UninterestedApi implements IRequestApi {

    private String dt_id;

    public UninterestedApi setParameters(String dt_id) {
        this.dt_id = dt_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/screen";
    }
}
