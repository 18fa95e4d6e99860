/*
 * Holds one global search result as three independent lists of rooms, guilds and users, each
 * element a nested bean with plain getters and setters. Room and guild hits carry their members as
 * ListBean.PartyUserBean.UserListBean, the same member type that a home room list entry uses.
 * Every field starts as null, 0 or false and changes only through its setter. A setter stores the
 * reference it is given; nothing here checks it or copies it.
 */
package com.selvibex.ggvoice.ui.home.globalsearch;

import com.selvibex.ggvoice.ui.home.list.ListBean;
import java.util.List;

public class GlobalSearchBean {

    /**
     * Null until setRoomlist runs. A result without rooms can read as null rather than as an empty
     * list, so iterate only after a null check. The same holds for the two lists below.
     */
    private List<RoomlistBean> roomlist;
    private List<GuildlistBean> guildlist;
    private List<UserlistBean> userlist;

    public List<RoomlistBean> getRoomlist() {
        return roomlist;
    }

    public void setRoomlist(List<RoomlistBean> roomlist) {
        this.roomlist = roomlist;
    }

    public List<GuildlistBean> getGuildlist() {
        return guildlist;
    }

    public void setGuildlist(List<GuildlistBean> guildlist) {
        this.guildlist = guildlist;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * One room hit. It has the same room fields as ListBean, but type_name takes the place of
     * party_type, and online_num and member_list sit directly on the entry instead of inside a
     * party_user object.
     */
    public static class RoomlistBean {

        private String id;
        private String party_id;
        private String party_logo;
        private String party_name;
        private String type_name;
        /**
         * Boxed, so it stays null when unset; unboxing a null value to int throws
         * NullPointerException.
         */
        private Integer party_type_color;
        /**
         * A primitive, so an unset count reads as 0, the same as a room with nobody online.
         */
        private int online_num;
        /**
         * Each member carries only an avatar, so a member row can show nothing else from this
         * list.
         */
        private List<ListBean.PartyUserBean.UserListBean> member_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }

        public String getParty_logo() {
            return party_logo;
        }

        public void setParty_logo(String party_logo) {
            this.party_logo = party_logo;
        }

        public String getParty_name() {
            return party_name;
        }

        public void setParty_name(String party_name) {
            this.party_name = party_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public Integer getParty_type_color() {
            return party_type_color;
        }

        public void setParty_type_color(Integer party_type_color) {
            this.party_type_color = party_type_color;
        }

        public int getOnline_num() {
            return online_num;
        }

        public void setOnline_num(int online_num) {
            this.online_num = online_num;
        }

        public List<ListBean.PartyUserBean.UserListBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<ListBean.PartyUserBean.UserListBean> member_list) {
            this.member_list = member_list;
        }
    }

    /**
     * One guild hit. It keeps g_id apart from id, and its online_num and member_list have the same
     * shape and defaults as those of a room hit.
     */
    public static class GuildlistBean {

        private String id;
        private String g_id;
        private String image;
        private String name;
        private int online_num;
        private List<ListBean.PartyUserBean.UserListBean> member_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOnline_num() {
            return online_num;
        }

        public void setOnline_num(int online_num) {
            this.online_num = online_num;
        }

        public List<ListBean.PartyUserBean.UserListBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<ListBean.PartyUserBean.UserListBean> member_list) {
            this.member_list = member_list;
        }
    }

    /**
     * One user hit, with u_id kept apart from id.
     */
    public static class UserlistBean {

        private String id;
        private String u_id;
        private String avatar;
        private String nickname;
        /**
         * Kept as a String, so numeric use needs parsing, and a null or non-numeric value must be
         * handled there.
         */
        private String fans;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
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

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }
    }
}
