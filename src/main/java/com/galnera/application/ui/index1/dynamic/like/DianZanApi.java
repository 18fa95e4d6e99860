/*
 * Sends a single int id to topicdongtai good; setParameters sets it and returns this for chaining.
 */
package com.galnera.application.ui.index1.dynamic.like;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class DianZanApi implements IRequestApi {

    private int id;

    public DianZanApi setParameters(int id) {
        this.id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/good";
    }
}
