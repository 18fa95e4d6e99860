/*
 * Request for answer_good that names both a dynamic and one of its comments, using two separate
 * chainable setters.
 */
package com.galnera.application.ui.index1.dynamic.like;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class DianZan2Api implements IRequestApi {

    /**
     * Both ids are strings here, unlike the int id DianZanApi holds.
     */
    private String dt_id;//动态ID
    private String answer_id;//评论 id

    public DianZan2Api setDt_id(String dt_id) {
        this.dt_id = dt_id;
        return this;
    }

    public DianZan2Api setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/answer_good";
    }
}
