/*
 * Holds one order as twelve strings and two ints, each behind a plain getter and setter. No method
 * checks, converts or links the values.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_grap;

public class MyOrderGrapBean {
    private String order_no;
    private String user_id;
    private String avatar;
    private String nickname;
    private String skill_image;
    private String skill_name;
    /**
     * price is text, and skill_unit is a separate string. Nothing here formats or multiplies them,
     * so any total or display string is built by the caller.
     */
    private String price;
    private String skill_unit;
    /**
     * createtime and make_time are raw strings that are never parsed here. Sorting them as text
     * orders them by time only if their format allows it.
     */
    private String createtime;
    private String describe;
    private String make_time;
    /**
     * status_text and status are two separate fields, and setting one never updates the other. A
     * caller that changes status must also set status_text if both are shown.
     */
    private String status_text;
    private int status;
    /**
     * is_comment is an int that reads 0 until set, so an unset value cannot be told apart from a
     * set 0.
     */
    private int is_comment;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getSkill_image() {
        return skill_image;
    }

    public void setSkill_image(String skill_image) {
        this.skill_image = skill_image;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkill_unit() {
        return skill_unit;
    }

    public void setSkill_unit(String skill_unit) {
        this.skill_unit = skill_unit;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }
}
