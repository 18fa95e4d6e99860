/*
 * Sends joinin_id and is_pass to guildJoininExamine; both are strings set by their own chainable
 * setters.
 */
package com.galnera.application.ui.index4.jiazu.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuShenHeApi implements IRequestApi {

    private String joinin_id;
    /**
     * A string rather than a boolean, and null until setIs_pass runs.
     */
    private String is_pass;

    public JiaZuShenHeApi setJoinin_id(String joinin_id) {
        this.joinin_id = joinin_id;
        return this;
    }

    public JiaZuShenHeApi setIs_pass(String is_pass) {
        this.is_pass = is_pass;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildJoininExamine";
    }

}
