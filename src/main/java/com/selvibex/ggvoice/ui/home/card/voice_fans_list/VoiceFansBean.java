/*
 * Holds one user entry of a list as four strings: user_id, avatar, nickname and type_name. Each
 * stays null until set, and there is no logic beyond the getters and setters.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list;

public class VoiceFansBean {

    private String user_id;
    private String avatar;
    private String nickname;
    private String type_name;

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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
