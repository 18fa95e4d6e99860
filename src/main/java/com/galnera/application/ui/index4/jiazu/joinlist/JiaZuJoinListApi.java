/*
 * Describes a paged request to the guild join-in list endpoint and the shape of each returned
 * entry. A caller builds it, chains setPage, and sends it through EasyHttp; each answer row is
 * read into Bean.
 */
package com.galnera.application.ui.index4.jiazu.joinlist;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuJoinListApi implements IRequestApi {

    /**
     * page stays 0 until setPage is called; listrow stays 10 because nothing here changes it.
     */
    private int page;
    private int listrow = 10;

    public JiaZuJoinListApi setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Relative path with no leading slash; it is appended to the server address, which
        // MyApplication ends with "/".
        return "api/guild/guildJoininList";
    }

    public static class Bean {

        private String id;
        private String user_id;
        private String user_avatar;
        private String user_nickname;
        private String online_text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getOnline_text() {
            return online_text;
        }

        public void setOnline_text(String online_text) {
            this.online_text = online_text;
        }
    }
}
