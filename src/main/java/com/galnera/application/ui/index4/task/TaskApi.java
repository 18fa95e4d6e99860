/*
 * Requests one page of the task list for a type id, with setParameters filling both the type id
 * and the page in one call.
 */
package com.galnera.application.ui.index4.task;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class TaskApi implements IRequestApi {

    /**
     * plat is fixed at 1 and listrow at 10, with no setters, so each request carries those two
     * values unchanged.
     */
    private int plat=1;
    private int type_id;
    private int page;
    private int listrow=10;

    public TaskApi setParameters(int type_id, int page) {
        this.type_id = type_id;
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/task/getTaskList";
    }
}
