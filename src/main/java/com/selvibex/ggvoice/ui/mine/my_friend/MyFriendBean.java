/*
 * Holds one entry made of two id strings, avatar and nickname text, and four ints, each behind a
 * plain getter and setter with no checks.
 */
package com.selvibex.ggvoice.ui.mine.my_friend;

public class MyFriendBean {
    private String user_id;
    /**
     * fans_id is a field separate from user_id, and nothing here ties one to the other.
     */
    private String fans_id;
    private String avatar;
    private String nickname;
    /**
     * level, gender, is_focus and is_hu are ints that read 0 until set, so an unset value cannot
     * be told apart from a set 0. The class gives none of these numbers a meaning.
     */
    private int level;
    private int gender;
    private int is_focus;
    private int is_hu;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFans_id() {
        return fans_id;
    }

    public void setFans_id(String fans_id) {
        this.fans_id = fans_id;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public int getIs_hu() {
        return is_hu;
    }

    public void setIs_hu(int is_hu) {
        this.is_hu = is_hu;
    }
}
