/*
 * Sends guild_id and member_user_id to guildDelMember; both are strings set through separate
 * chainable setters.
 */
package com.galnera.application.ui.index4.jiazu.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuDelMemberApi implements IRequestApi {

    /**
     * Both stay null until their setters run, and nothing here checks them.
     */
    private String guild_id;
    private String member_user_id;

    public JiaZuDelMemberApi setGuild_id(String guild_id) {
        this.guild_id = guild_id;
        return this;
    }

    public JiaZuDelMemberApi setMember_user_id(String member_user_id) {
        this.member_user_id = member_user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildDelMember";
    }
}
