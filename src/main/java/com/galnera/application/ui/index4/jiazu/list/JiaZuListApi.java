/*
 * Describes a paged request for the guild list and the fields of one returned guild. Callers set
 * the page through the chained setter before the request is sent, and read each row as a Bean.
 */
package com.galnera.application.ui.index4.jiazu.list;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuListApi implements IRequestApi {

    private int page;
    private int listrow = 10;

    /**
     * Returns this so the page can be set inside the builder chain that starts the request.
     */
    public JiaZuListApi setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/getGuildList";
    }

    public static class Bean {

        private String id;
        private String name;
        private String image;
        private String desc;
        /**
         * member is a String like the other fields, so any count shown from it must be parsed by
         * the caller.
         */
        private String member;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }
    }
}
