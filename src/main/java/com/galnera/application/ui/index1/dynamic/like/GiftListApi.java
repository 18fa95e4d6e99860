/*
 * Paged request for dongtaigiftlist; setParameters sets id and page together in one call.
 */
package com.galnera.application.ui.index1.dynamic.like;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class GiftListApi implements IRequestApi {

    private int id;
    private int page;
    /**
     * 30 rows per page, with no setter to change it.
     */
    private int listrow = 30;

    public GiftListApi setParameters(int id, int p) {
        this.id = id;
        page = p;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/dongtaigiftlist";
    }

}
