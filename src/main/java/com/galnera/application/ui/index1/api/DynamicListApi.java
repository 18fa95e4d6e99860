/*
 * Builds a paged topic list request for topic_list; all four parameters have chainable setters and
 * can be set in any order.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class DynamicListApi implements IRequestApi {

    /**
     * Stays 0 when setTopic_id is not called.
     */
    private int topic_id;
    private String orderby;//排序
    private int page;
    /**
     * Defaults to 10 rows per page until setListrow changes it.
     */
    private int listrow = 10;

    public DynamicListApi setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public DynamicListApi setOrderby(String orderby) {
        this.orderby = orderby;
        return this;
    }

    public DynamicListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public DynamicListApi setListrow(int listrow) {
        this.listrow = listrow;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/topic_list";
    }
}
