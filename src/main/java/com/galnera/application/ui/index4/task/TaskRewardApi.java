/*
 * Sends the task id given to setParameters to Api/task/getReward; the id is a String here, while
 * TaskApi takes an int type id.
 */
package com.galnera.application.ui.index4.task;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class TaskRewardApi implements IRequestApi {

    private String task_id;

    public TaskRewardApi setParameters(String id) {
        this.task_id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/task/getReward";
    }
}
