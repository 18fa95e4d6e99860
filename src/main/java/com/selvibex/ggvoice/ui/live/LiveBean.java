/*
 * Holds one live entry's party details, owner ids, flags and other values as plain properties,
 * each with a getter and setter. There is no logic here, so every value is exactly what was last
 * set, or null.
 */
package com.selvibex.ggvoice.ui.live;

public class LiveBean {

    /**
     * id, user_id and party_id are three separate String fields; none is derived from another.
     */
    private String id;
    private String user_id;
    private String party_id;
    /**
     * party_hot is held as a String, unlike the Integer flags below, so comparing or sorting by it
     * numerically needs parsing first.
     */
    private String party_hot;
    private String party_name;
    private String party_logo;
    /**
     * party_notice and party_notice_detail are independent; setting one leaves the other
     * unchanged.
     */
    private String party_notice;
    private String party_notice_detail;
    private String naming;
    /**
     * These Integer fields are boxed: an unset value is null, and a check such as getIs_online()
     * == 1 unboxes it and throws NullPointerException.
     */
    private Integer is_online;
    private Integer status;
    private Integer is_recommend;
    private String party_type;
    private String party_pass;
    private Integer is_screen;
    private Integer on_model;
    private String background;
    /**
     * updatetime and createtime are Integer, so no value above 2147483647 can be held in them.
     */
    private Integer updatetime;
    private Integer createtime;
    private Integer party_type_color;

    /**
     * Declared apart from the rest but handled the same way: null until setAvatar is called.
     */
    private String avatar;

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

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_hot() {
        return party_hot;
    }

    public void setParty_hot(String party_hot) {
        this.party_hot = party_hot;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public String getParty_notice() {
        return party_notice;
    }

    public void setParty_notice(String party_notice) {
        this.party_notice = party_notice;
    }

    public String getParty_notice_detail() {
        return party_notice_detail;
    }

    public void setParty_notice_detail(String party_notice_detail) {
        this.party_notice_detail = party_notice_detail;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    public Integer getIs_online() {
        return is_online;
    }

    public void setIs_online(Integer is_online) {
        this.is_online = is_online;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(Integer is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getParty_pass() {
        return party_pass;
    }

    public void setParty_pass(String party_pass) {
        this.party_pass = party_pass;
    }

    public Integer getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(Integer is_screen) {
        this.is_screen = is_screen;
    }

    public Integer getOn_model() {
        return on_model;
    }

    public void setOn_model(Integer on_model) {
        this.on_model = on_model;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Integer getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Integer updatetime) {
        this.updatetime = updatetime;
    }

    public Integer getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Integer createtime) {
        this.createtime = createtime;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
