/*
 * Holds one order-list entry: id, avatar, nickname, skill name, price with its unit, voice and
 * voice_time, and a party type color, behind plain getters and setters. Unset fields stay null.
 */
package com.selvibex.ggvoice.ui.home.order;

public class OrderBean {

    private String id;
    private String avatar;
    private String nickname;
    private String skill_name;
    /**
     * Price, unit and voice_time are Strings, so arithmetic or formatting needs parsing first, and
     * a null or non-numeric value must be handled there.
     */
    private String price;
    private String unit;
    private String voice;
    private String voice_time;
    /**
     * Boxed, so it is null when unset; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer party_type_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }
}
