/*
 * Holds six values, five strings and one Integer, each with a plain getter and setter and no
 * checks or conversions between them.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.join;

public class GonghuiJoinBean {
    private String image;
    private String name;
    private String g_id;
    private String avatar;
    private String nickname;
    /**
     * status is a boxed Integer rather than an int, so it can be null. Unboxing getStatus() into
     * an int, as a comparison with a number does, throws NullPointerException when no value was
     * set.
     */
    private Integer status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
