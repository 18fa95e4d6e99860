/*
 * Asks api/area/area_list for the areas under a parent id passed to setParameters; pid stays null
 * if that call is skipped.
 */
package com.galnera.application.ui.index4.personalcenter.edit.address;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AddressApi implements IRequestApi {

    private String pid;

    public AddressApi setParameters(String pid) {
        this.pid = pid;
        return this;
    }
    @NonNull
    @Override
    public String getApi() {
        return "api/area/area_list";
    }
}
