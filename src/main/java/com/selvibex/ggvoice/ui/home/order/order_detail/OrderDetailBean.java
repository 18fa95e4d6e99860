/*
 * Holds the detail of one person and one skill: profile fields, online and follow flags, the
 * selected skill_id with its name, price and unit, voice, an order number, and a list of
 * SkillsBean entries. Each entry has its own id, name, icon, price and unit, plus a checked flag
 * that both isChecked and getChecked read. Setters store the reference they are given, not a copy,
 * and nothing here keeps the top-level skill in step with the list.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail;

import java.util.List;

public class OrderDetailBean {

    /**
     * id, user_id and u_id are three separate fields, and nothing here ties one to another, so
     * read each through its own getter.
     */
    private String id;
    private String user_id;
    private String u_id;
    private String avatar;
    private String image;
    private String nickname;
    /**
     * Primitives, so an absent value reads as 0 and cannot be told apart from a 0 that was
     * actually set.
     */
    private int is_online;
    private int is_follow;
    private String skill_id;
    private String skill_name;
    /**
     * Kept as Strings, like price and voice_time below, so numeric use needs parsing and a null
     * check.
     */
    private String service_num;
    private String remarks;
    private String price;
    private String unit;
    private String voice;
    private String voice_time;
    private String order_no;
    /**
     * Null until set; a detail without skills can read as null rather than as an empty list.
     */
    private List<SkillsBean> skills;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    /**
     * One skill of the list. Its own price and unit are separate from the top-level skill_id,
     * skill_name, price and unit.
     */
    public static class SkillsBean {

        private String skill_id;
        private String skill_name;
        private String skill_icon;
        private String price;
        private String unit;
        /**
         * False until set. Several entries can be checked at once, because nothing here clears the
         * others.
         */
        private boolean checked;

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_icon() {
            return skill_icon;
        }

        public void setSkill_icon(String skill_icon) {
            this.skill_icon = skill_icon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * isChecked and getChecked return the same field, so code and bean readers can use either
         * name.
         */
        public boolean isChecked() {
            return checked;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
