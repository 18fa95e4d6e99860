/*
 * Holds a party's display and settings data: names, notice text, type and password, background and
 * cover, ids, heat, selection flag and the owner's UserInfoBean. Each member is a plain getter or
 * setter; nothing is validated or derived, and each getter returns what its setter last stored, or
 * null or 0 when never set. UserInfoBean nests its own avatar, nickname and skill next to the
 * party's top-level avatar and nickname.
 */
package com.selvibex.ggvoice.trtc.ui.room;

import java.io.Serializable;

/**
 * Every field is a String, an int, an Integer or a UserInfoBean (itself Serializable), so
 * instances write with Java serialization as they stand. Adding a field of a non-serializable type
 * would make writes fail. No serialVersionUID is declared, so the default one changes whenever the
 * field set changes.
 */
public class PartyInfoBean implements Serializable {

    private String party_name;
    private String party_logo;
    private String party_notice;
    private String party_notice_detail;
    /**
     * naming, is_screen and on_model read 0 when never set.
     */
    private int naming;
    /**
     * party_type is text while party_type_color is a boxed Integer; the two are not linked, so
     * changing one leaves the other as it was.
     */
    private String party_type;
    private String party_pass;
    private int is_screen;
    private int on_model;
    private String background;
    private String id;
    private String user_id;
    private String party_id;
    /**
     * Held as text, so heat values compare as strings unless parsed, e.g. "9" sorts after "10".
     */
    private String party_hot;
    /**
     * Like naming, is_screen and on_model, this primitive int reads 0 when never set.
     */
    private int is_sellection;
    private String type_name;
    /**
     * Boxed so it can be null; unboxing it into an int with no null check throws
     * NullPointerException when unset.
     */
    private Integer party_type_color;
    private String title;
    private String gambits_name;
    /**
     * avatar and nickname here and inside userInfo are separate fields; setting one pair leaves
     * the other unchanged.
     */
    private String avatar;
    private String nickname;
    /**
     * room_cover, party_logo and background are three separate image strings; setting one leaves
     * the others unchanged.
     */
    private String room_cover;
    /**
     * Written along with the party; a null userInfo is written as null and reads back as null.
     */
    private UserInfoBean userInfo;

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public String getParty_notice() {
        return party_notice;
    }

    public void setParty_notice(String party_notice) {
        this.party_notice = party_notice;
    }

    public String getParty_notice_detail() {
        return party_notice_detail;
    }

    public void setParty_notice_detail(String party_notice_detail) {
        this.party_notice_detail = party_notice_detail;
    }

    public int getNaming() {
        return naming;
    }

    public void setNaming(int naming) {
        this.naming = naming;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getParty_pass() {
        return party_pass;
    }

    public void setParty_pass(String party_pass) {
        this.party_pass = party_pass;
    }

    public int getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(int is_screen) {
        this.is_screen = is_screen;
    }

    public int getOn_model() {
        return on_model;
    }

    public void setOn_model(int on_model) {
        this.on_model = on_model;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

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

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_hot() {
        return party_hot;
    }

    public void setParty_hot(String party_hot) {
        this.party_hot = party_hot;
    }

    public int getIs_sellection() {
        return is_sellection;
    }

    public void setIs_sellection(int is_sellection) {
        this.is_sellection = is_sellection;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGambits_name() {
        return gambits_name;
    }

    public void setGambits_name(String gambits_name) {
        this.gambits_name = gambits_name;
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

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Being static, it holds no hidden reference to an outer PartyInfoBean, so serializing it
     * writes only its own three fields.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * Its default serialVersionUID, like the outer class's, changes whenever this field set
         * changes.
         */
        private String avatar;
        private String nickname;
        private String skill;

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

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }
    }
}
