/*
 * A plain bean holding a party's id, name and type with a type color, plus an avatar, nickname,
 * level and gender. Each private field is read and written only through its matching getter and
 * setter. Nothing is derived or checked, so any value, null included, is stored and returned as
 * given.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive;

public class FocusNoliveBean {

    private String party_id;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * gender is a primitive int, so an instance whose gender was never set reads 0, not null.
     */
    private int gender;
    private String party_name;
    private String party_type;
    /**
     * A boxed Integer, unlike gender, so getParty_type_color returns null when no color was set,
     * and unboxing it to an int without a check would throw.
     */
    private Integer party_type_color;

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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
}
