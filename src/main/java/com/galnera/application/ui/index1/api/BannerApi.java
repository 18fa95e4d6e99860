/*
 * Describes a request for the banner list that takes no parameters, and the shape of each banner
 * the reply carries.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class BannerApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/index/bannerList";
    }

    /**
     * One banner entry, filled by field name from the reply JSON; a field stays null when its key
     * is missing.
     */
    public static class Bean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
