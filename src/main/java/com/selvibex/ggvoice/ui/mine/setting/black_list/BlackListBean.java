/*
 * One entry of a blocked-users list: its own id, black_user_id, avatar and nickname as strings,
 * and gender as an int. The entry id and black_user_id are separate fields and may hold different
 * values.
 */
package com.selvibex.ggvoice.ui.mine.setting.black_list;

public class BlackListBean {
    private String id;
    private String black_user_id;
    private String avatar;
    private String nickname;
    /**
     * gender is a primitive int, so an unset value reads 0.
     */
    private int gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlack_user_id() {
        return black_user_id;
    }

    public void setBlack_user_id(String black_user_id) {
        this.black_user_id = black_user_id;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
