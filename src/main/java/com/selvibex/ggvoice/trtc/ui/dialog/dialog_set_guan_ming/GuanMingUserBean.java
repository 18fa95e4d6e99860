/*
 * One user row for the dialog_set_guan_ming list: two ids, id and u_id, plus avatar, nickname,
 * level, gender and an is_set flag, all stored as given.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_set_guan_ming;

public class GuanMingUserBean {

    private String id;
    private String u_id;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int gender;
    /**
     * A primitive boolean that reads false until set; its getter is named getIs_set rather than
     * isIs_set.
     */
    private boolean is_set;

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

    public boolean getIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
