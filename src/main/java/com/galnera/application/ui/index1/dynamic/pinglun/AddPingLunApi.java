/*
 * Builds a comment request for topicdongtai answer; id and content need setting, while level,
 * to_user_id and floor keep their defaults unless changed.
 */
package com.galnera.application.ui.index1.dynamic.pinglun;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AddPingLunApi implements IRequestApi {

    private int id;//动态ID
    private String content;
    private int level = 1;//评论层级，默认 1

    /**
     * Both default to the string "0" rather than null, so they hold "0" when no setter runs.
     */
    private String to_user_id = "0";//被回复的人UserId
    private String floor = "0";//楼层

    /**
     * Every setter returns this, so the calls chain in any order.
     */
    public AddPingLunApi setId(int id) {
        this.id = id;
        return this;
    }

    public AddPingLunApi setContent(String content) {
        this.content = content;
        return this;
    }

    public AddPingLunApi setLevel(int level) {
        this.level = level;
        return this;
    }

    public AddPingLunApi setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
    }

    public AddPingLunApi setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/answer";
    }


}
