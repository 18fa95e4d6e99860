/*
 * Describes the request sent to api/guild/guildSaveInfo: callers chain the setters to fill guild
 * fields, then the HTTP library takes the path from getApi and sends the fields as request
 * parameters.
 */
package com.galnera.application.ui.index4.jiazu.create;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuCreateApi implements IRequestApi {

    /**
     * Each private field goes out under its own name, so renaming one changes the parameter key
     * the server receives; any field left unset stays null.
     */
    private String guild_id;
    private String guild_name;
    private String guild_image;
    private String guild_desc;
    private String guild_notice;

    public JiaZuCreateApi setGuild_id(String guildId){
        this.guild_id=guildId;
        return this;
    }
    public JiaZuCreateApi setGuild_name(String name) {
        this.guild_name = name;
        return this;
    }
    public JiaZuCreateApi setGuild_image(String guild_image) {
        this.guild_image = guild_image;
        return this;
    }
    public JiaZuCreateApi setGuild_desc(String desc) {
        this.guild_desc = desc;
        return this;
    }
    public JiaZuCreateApi setGuild_notice(String notice) {
        this.guild_notice = notice;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildSaveInfo";
    }
}
