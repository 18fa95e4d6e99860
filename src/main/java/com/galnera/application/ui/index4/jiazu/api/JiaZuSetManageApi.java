/*
 * Holds the same two parameters as JiaZuDelMemberApi, guild_id and member_user_id, but for
 * guildSetManage.
 */
package com.galnera.application.ui.index4.jiazu.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuSetManageApi implements IRequestApi {

    /**
     * Null until set; each setter returns this so both calls can be chained.
     */
    private String guild_id;
    private String member_user_id;

    public JiaZuSetManageApi setGuild_id(String guild_id) {
        this.guild_id = guild_id;
        return this;
    }

    public JiaZuSetManageApi setMember_user_id(String member_user_id) {
        this.member_user_id = member_user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildSetManage";
    }
}
