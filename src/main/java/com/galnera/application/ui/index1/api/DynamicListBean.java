/*
 * Holds one entry of a post feed as parsed from server JSON. Each field is matched to the reply
 * key of the same name, which is why the names keep their underscores. It carries author, content,
 * topic and count data, with no logic beyond getters and setters.
 */
package com.galnera.application.ui.index1.api;

public class DynamicListBean {
    private int id;
    private String user_id;
    private String avatar;
    private String nickname;
    /**
     * Primitive int fields like this one read 0 when the key is absent, so a real 0 can't be told
     * apart from a missing value; the boxed Integer fields in the other beans here stay null
     * instead.
     */
    private int gender;
    private String createtime_text;
    private String content;
    /**
     * Kept as one string; this class does no splitting of it into separate images.
     */
    private String images;
    private int topic_id;
    private String topic_name;
    private int answernum;
    private int goodnum;
    /**
     * isgood and is_follow are ints, not booleans, so the reply must send a number for them; a
     * JSON true or false fails to parse into an int field.
     */
    private int isgood;
    private int is_follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }

    public void setCreatetime_text(String createtime_text) {
        this.createtime_text = createtime_text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }

    public int getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(int goodnum) {
        this.goodnum = goodnum;
    }

    public int getIsgood() {
        return isgood;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
