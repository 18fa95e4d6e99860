/*
 * Paged request for my_lists keyed by a user id string; uid, page and listrow each have a
 * chainable setter.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class UserDynamicListApi implements IRequestApi {

    private String uid;
    /**
     * page is 0 and uid null until their setters run, while listrow defaults to 10.
     */
    private int page;
    private int listrow = 10;

    public UserDynamicListApi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public UserDynamicListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public UserDynamicListApi setListrow(int listrow) {
        this.listrow = listrow;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/my_lists";
    }
}
