/*
 * Holds one entry as plain getters and setters: the author's id, avatar, nickname, level and
 * gender, the text content, a list of image strings, a res_type code, and the commit, likes,
 * is_likes and is_follow values. It implements Serializable, so every field type must stay
 * serializable.
 */
package com.selvibex.ggvoice.ui.home.active;

import java.io.Serializable;
import java.util.List;

public class ActiveBean implements Serializable {

    private String id;
    private String user_id;
    private String avatar;
    private String nickname;
    private String level;
    private int gender;
    private String content;
    /**
     * Null until set; nothing here substitutes an empty list.
     */
    private List<String> image;
    private int res_type;
    private String commit;
    /**
     * Held as text rather than as a number, so any counting on it must parse it first.
     */
    private String likes;
    /**
     * The int fields default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int is_likes;
    private int is_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
