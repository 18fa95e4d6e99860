/*
 * Names the ageList endpoint path; the request has no fields, so it sends no parameters.
 */
package com.galnera.application.ui.index4.personalcenter.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AgeRageApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/index/ageList";
    }
}
