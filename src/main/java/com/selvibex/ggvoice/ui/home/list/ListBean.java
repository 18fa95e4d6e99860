/*
 * Holds one entry of the home room list: id and party_id, logo, name, type, type color and room
 * type. Its party_user object holds the online count and the member list. Each member is a
 * UserListBean holding only an avatar, and GlobalSearchBean reuses that type for its room and
 * guild members. Fields start as null or 0, and setters store the reference they are given.
 */
package com.selvibex.ggvoice.ui.home.list;

import java.util.List;

public class ListBean {

    private String id;
    private String party_id;
    private String party_logo;
    private String party_name;
    private String party_type;
    /**
     * Both boxed: null when unset, and unboxing a null one to int throws NullPointerException.
     */
    private Integer party_type_color;
    private Integer room_type;
    /**
     * Null until set, so calling getParty_user().getOnline_num() on an entry without it throws
     * NullPointerException.
     */
    private PartyUserBean party_user;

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

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }

    public Integer getRoom_type() {
        return room_type;
    }

    public void setRoom_type(Integer room_type) {
        this.room_type = room_type;
    }

    public PartyUserBean getParty_user() {
        return party_user;
    }

    public void setParty_user(PartyUserBean party_user) {
        this.party_user = party_user;
    }

    public static class PartyUserBean {

        /**
         * A primitive, so a party_user whose count was never set reads as 0 online.
         */
        private int online_num;
        /**
         * Null until set, not an empty list.
         */
        private List<UserListBean> user_list;

        public int getOnline_num() {
            return online_num;
        }

        public void setOnline_num(int online_num) {
            this.online_num = online_num;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public static class UserListBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
