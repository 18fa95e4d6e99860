/*
 * Fetches one page of the guild rank list. The caller sets a guild id and a page number, and the
 * HTTP library sends them with the fixed page size to the path from getApi. The response rows map
 * onto Bean, one object per member row, with role_text, online_text and total_price_text kept as
 * plain strings.
 */
package com.galnera.application.ui.index4.jiazu.gongxian;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuMemberGxListApi implements IRequestApi {

    private String guild_id;
    /**
     * Page size is fixed at 10 and has no setter, so every request asks for ten rows.
     */
    private int listrow=10;
    /**
     * Stays 0 until setPage is called; where numbering starts is left to the caller.
     */
    private int page;

    public JiaZuMemberGxListApi setGuildId(String id) {
        this.guild_id = id;
        return this;
    }

    public JiaZuMemberGxListApi setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/getRankList";
    }

    /**
     * Response row whose fields use the same underscore names as the response keys and are filled
     * by name, so renaming a field breaks that mapping.
     */
    public static final class Bean{
        private String avatar;
        private String nickname;
        /**
         * Online state is an int flag rather than a boolean, so callers compare numbers; a missing
         * key leaves it at 0.
         */
        private int is_online;
        private int onlinetime;
        private int member_id;
        /**
         * Role is a numeric code, carried beside role_text.
         */
        private int role;
        private String role_text;
        private String online_text;
        private String total_price_text;
        /**
         * Kept apart from member_id; both are ints and read as 0 when the response omits them.
         */
        private int user_to_id;


        public int getUser_to_id() {
            return user_to_id;
        }

        public void setUser_to_id(int user_to_id) {
            this.user_to_id = user_to_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getOnlinetime() {
            return onlinetime;
        }

        public void setOnlinetime(int onlinetime) {
            this.onlinetime = onlinetime;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getRole_text() {
            return role_text;
        }

        public void setRole_text(String role_text) {
            this.role_text = role_text;
        }

        public String getOnline_text() {
            return online_text;
        }

        public void setOnline_text(String online_text) {
            this.online_text = online_text;
        }

        public String getTotal_price_text() {
            return total_price_text;
        }

        public void setTotal_price_text(String total_price_text) {
            this.total_price_text = total_price_text;
        }
    }
}
