/*
 * One user row for the dialog_pai_mic list: id, avatar, nickname, level and gender, held with
 * plain getters and setters and no checks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic;

public class PaiMicBean {

    private String user_id;
    private String avatar;
    private String nickname;
    /**
     * level is kept as text while gender is a primitive int, so an unset gender reads 0 and an
     * unset level reads null.
     */
    private String level;
    private int gender;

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
}
