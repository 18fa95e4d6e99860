/*
 * Describes a paged request to the keyworldconfig endpoint; its setters return this, so page and
 * row count can be chained.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class BanWordApi implements IRequestApi {

    private int page;

    /**
     * Rows per page, 10 unless setListRow changes it; page stays 0 until setParameters sets it.
     */
    private int listrow = 10;

    public BanWordApi setParameters(int p) {
        page = p;
        return this;
    }

    public BanWordApi setListRow(int listrow) {
        this.listrow = listrow;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/index/keyworldconfig";
    }
}
