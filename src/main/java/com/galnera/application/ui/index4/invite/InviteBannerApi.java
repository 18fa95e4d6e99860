/*
 * Fetches the invite-page banner without parameters; each reply item holds one url string, which
 * is null if the key is missing.
 */
package com.galnera.application.ui.index4.invite;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class InviteBannerApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/inviteBanner";
    }

    public static class Bean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
