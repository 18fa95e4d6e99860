/*
 * Describes the request for one guild member's details, keyed by member_id, and the Bean its
 * answer is read into. The caller sets member_id through the chained setter; with none set the
 * field stays null. Bean holds the member's ids, profile, counters, times and my_role, each as a
 * String.
 */
package com.galnera.application.ui.index4.jiazu.member;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class JiaZuMemberInfoApi implements IRequestApi {

    /**
     * The only request field; it has no default, so a request built without setMember_id carries
     * null.
     */
    private String member_id;

    /**
     * Named after the field rather than in camel case, unlike setGuildId in the member list
     * request.
     */
    public JiaZuMemberInfoApi setMember_id(String member_id) {
        this.member_id = member_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/getGuildMemberInfo";
    }

    public static class Bean {

        private String id;
        private String guild_id;
        private String user_id;
        private String avatar;
        private String nickname;
        /**
         * wealth, charm and gift_num are Strings, so arithmetic or comparison on them needs
         * parsing first, and an absent value is null rather than 0.
         */
        private String wealth;
        private String charm;
        private String gift_num;
        /**
         * createtime and logintime are kept as received, with no conversion to dates here.
         */
        private String createtime;
        private String logintime;
        private String my_role;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(String guild_id) {
            this.guild_id = guild_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getWealth() {
            return wealth;
        }

        public void setWealth(String wealth) {
            this.wealth = wealth;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getLogintime() {
            return logintime;
        }

        public void setLogintime(String logintime) {
            this.logintime = logintime;
        }

        public String getMy_role() {
            return my_role;
        }

        public void setMy_role(String my_role) {
            this.my_role = my_role;
        }
    }
}
