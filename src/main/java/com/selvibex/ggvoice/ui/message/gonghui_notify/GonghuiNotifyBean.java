/*
 * Groups two lists taken from one reply. joinList entries pair a user's avatar and nickname with a
 * guild name and time. joinlogList entries add user and guild ids, a time slot, an operator and a
 * numeric status. Nothing here fills, sorts or filters the lists; the getters hand back the same
 * list objects the setters received, so a change made through either side is seen by both.
 */
package com.selvibex.ggvoice.ui.message.gonghui_notify;

import java.util.List;

public class GonghuiNotifyBean {

    /**
     * Stays null until setJoinList runs, so a caller that iterates it should treat null as an
     * empty list; the same holds for joinlogList.
     */
    private List<JoinListDTO> joinList;
    private List<JoinlogListDTO> joinlogList;

    public List<JoinListDTO> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListDTO> joinList) {
        this.joinList = joinList;
    }

    public List<JoinlogListDTO> getJoinlogList() {
        return joinlogList;
    }

    public void setJoinlogList(List<JoinlogListDTO> joinlogList) {
        this.joinlogList = joinlogList;
    }

    /**
     * One joinList entry. id and createtime are strings, so no number or date checks happen here.
     */
    public static class JoinListDTO {

        private String id;
        private String user_avatar;
        private String user_nickname;
        private String guild_name;
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getGuild_name() {
            return guild_name;
        }

        public void setGuild_name(String guild_name) {
            this.guild_name = guild_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    /**
     * One joinlogList entry. Unlike JoinListDTO it has no avatar or id of its own, but it holds
     * both the user and the guild identifiers.
     */
    public static class JoinlogListDTO {

        private String user_nickname;
        private String user_u_id;
        private String guild_name;
        private String guild_g_id;
        private String sign_time_slot;
        private String operator;
        /**
         * The only non-string field in either DTO. As an int it reads 0 when never set, which a
         * caller cannot tell apart from a status of 0 that was actually sent.
         */
        private int status;
        /**
         * Kept as text, like sign_time_slot, so ordering entries by time needs parsing by the
         * caller.
         */
        private String createtime;

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_u_id() {
            return user_u_id;
        }

        public void setUser_u_id(String user_u_id) {
            this.user_u_id = user_u_id;
        }

        public String getGuild_name() {
            return guild_name;
        }

        public void setGuild_name(String guild_name) {
            this.guild_name = guild_name;
        }

        public String getGuild_g_id() {
            return guild_g_id;
        }

        public void setGuild_g_id(String guild_g_id) {
            this.guild_g_id = guild_g_id;
        }

        public String getSign_time_slot() {
            return sign_time_slot;
        }

        public void setSign_time_slot(String sign_time_slot) {
            this.sign_time_slot = sign_time_slot;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
