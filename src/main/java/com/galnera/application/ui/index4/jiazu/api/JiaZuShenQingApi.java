/*
 * Sends guild_id and join_time to guildJoinin; each has its own chainable setter.
 */
package com.galnera.application.ui.index4.jiazu.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuShenQingApi implements IRequestApi {

    private String guild_id;
    /**
     * Starts as the string "3" and keeps it unless setJoin_time is called, while guild_id has no
     * default.
     */
    private String join_time = "3";

    public JiaZuShenQingApi setJoin_time(String join_time) {
        this.join_time = join_time;
        return this;
    }

    public JiaZuShenQingApi setGuild_id(String guild_id) {
        this.guild_id = guild_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildJoinin";
    }

}
