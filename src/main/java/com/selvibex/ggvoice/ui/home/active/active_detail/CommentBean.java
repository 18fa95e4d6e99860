/*
 * Holds one comment as strings: the author's user_id, avatar and nickname, its createtime and its
 * content. createtime is kept as raw text and is never parsed here.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail;

/**
 * Every field starts null, and each getter returns the value exactly as set, with no defaults.
 */
public class CommentBean {

    private String user_id;
    private String avatar;
    private String nickname;
    private String createtime;
    private String content;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
