/*
 * Fetches one topic by id and describes its detail reply, which has the same fields as
 * HotTopicApi.Bean minus the id.
 */
package com.galnera.application.ui.index1.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class HotTopicInfoApi implements IRequestApi {

    /**
     * Topic id sent as a parameter; it is 0 until setParameters is called.
     */
    private int id;

    /**
     * Returns this so the call can be chained straight into building the request.
     */
    public HotTopicInfoApi setParameters(int id) {
        this.id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topichub/info";
    }

    public static class Bean {

        private String name;
        private String image;
        private String info;
        private String t_number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getT_number() {
            return t_number;
        }

        public void setT_number(String t_number) {
            this.t_number = t_number;
        }
    }
}
