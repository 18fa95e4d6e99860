/*
 * A plain bean holding an avatar, nickname, party id and party type with its type color, fewer
 * fields than FocusNoliveBean. Each field passes unchanged through its getter and setter, with no
 * checks or defaults beyond Java's own.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living;

public class FocusLivingBean {

    private String party_id;
    private String avatar;
    private String nickname;
    private String party_type;
    /**
     * Boxed, so it reads null until set; callers unboxing it to an int must check for null first.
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
