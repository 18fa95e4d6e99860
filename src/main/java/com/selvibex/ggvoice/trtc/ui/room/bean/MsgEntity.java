/*
 * Represents one room message as a flat record that extends BaseEntity. It holds user fields,
 * gift, drive and box fields, further string fields, and an optional list of recipients that are
 * themselves MsgEntity objects. The inherited type and status come from BaseEntity, but content is
 * redeclared here and both of its accessors are overridden, so getContent and setContent use this
 * class's field. Every accessor stores or returns its value as is, and toString walks the
 * recipient list recursively.
 */
package com.selvibex.ggvoice.trtc.ui.room.bean;

import java.util.List;

public class MsgEntity extends BaseEntity {

    /**
     * All String fields are null and all int fields are 0 until set, including seat, role and
     * gender, so a 0 cannot be told apart from an absent value.
     */
    private String user_id;
    private String nickname;
    private String avatar;
    private int gender;
    private int role;
    private String level;
    /**
     * Hides BaseEntity's private content field. The two are separate storage, and only this one is
     * read or written by the overridden accessors.
     */
    private String content;
    private String gift_id;
    private String gift_name;
    private String gift_image;
    private String gift_special;
    private String drive_id;
    private String drive_name;
    private String drive_image;
    private String drive_special;
    /**
     * Kept as a String, so arithmetic on it needs a parse that throws NumberFormatException on
     * non-numeric text.
     */
    private String gift_num;
    /**
     * An int with no range check: any int passed to setSeat is stored, negative values included.
     */
    private int seat;
    private String level_no;
    private String noble_icon_image;
    private String noble_lxrys;
    private int is_anchor;

    /**
     * These box fields are independent of the gift fields above; nothing here requires one group
     * to be set when the other is.
     */
    private String box_image;
    private String box_gift_name;
    private String box_special;
    private String userlight;
    private String userpop;
    private String userandroidpop;
    /**
     * Int flags with no validation, so any int is kept, not just 0 or 1.
     */
    private int is_cool;
    private int is_manager;


    /**
     * 需要发送的人列表
     */
    public List<MsgEntity> to_users;

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    /**
     * Separate from level: both Strings are set independently, and nothing keeps them consistent.
     */
    public String getLevel_no() {
        return level_no;
    }

    public void setLevel_no(String level_no) {
        this.level_no = level_no;
    }

    public String getNoble_icon_image() {
        return noble_icon_image;
    }

    public void setNoble_icon_image(String noble_icon_image) {
        this.noble_icon_image = noble_icon_image;
    }

    public String getNoble_lxrys() {
        return noble_lxrys;
    }

    public void setNoble_lxrys(String noble_lxrys) {
        this.noble_lxrys = noble_lxrys;
    }

    public String getDrive_id() {
        return drive_id;
    }

    public void setDrive_id(String drive_id) {
        this.drive_id = drive_id;
    }

    public String getDrive_name() {
        return drive_name;
    }

    public void setDrive_name(String drive_name) {
        this.drive_name = drive_name;
    }

    public String getDrive_image() {
        return drive_image;
    }

    public void setDrive_image(String drive_image) {
        this.drive_image = drive_image;
    }

    public String getDrive_special() {
        return drive_special;
    }

    public void setDrive_special(String drive_special) {
        this.drive_special = drive_special;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public String getGift_special() {
        return gift_special;
    }

    public void setGift_special(String gift_special) {
        this.gift_special = gift_special;
    }

    /**
     * Returns the live list, which may be null. Because to_users is also public, the list can
     * change without passing through the setter.
     */
    public List<MsgEntity> getTo_users() {
        return to_users;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show up here.
     */
    public void setTo_users(List<MsgEntity> to_users) {
        this.to_users = to_users;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Overrides BaseEntity, so code holding a BaseEntity reference still reads this class's
     * content.
     */
    @Override
    public String getContent() {
        return content;
    }

    /**
     * Writes only this class's field; the inherited content stays null.
     */
    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public String getBox_image() {
        return box_image;
    }

    public void setBox_image(String box_image) {
        this.box_image = box_image;
    }

    public String getBox_gift_name() {
        return box_gift_name;
    }

    public void setBox_gift_name(String box_gift_name) {
        this.box_gift_name = box_gift_name;
    }

    public String getBox_special() {
        return box_special;
    }

    public void setBox_special(String box_special) {
        this.box_special = box_special;
    }

    public String getUserlight() {
        return userlight;
    }

    public void setUserlight(String userlight) {
        this.userlight = userlight;
    }

    public String getUserpop() {
        return userpop;
    }

    public void setUserpop(String userpop) {
        this.userpop = userpop;
    }

    public String getUserandroidpop() {
        return userandroidpop;
    }

    public void setUserandroidpop(String userandroidpop) {
        this.userandroidpop = userandroidpop;
    }

    public int getIs_cool() {
        return is_cool;
    }

    public void setIs_cool(int is_cool) {
        this.is_cool = is_cool;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    /**
     * Builds a debug string of this class's fields; the inherited type and status are not
     * included. to_users prints as null when unset; otherwise List.toString calls toString on each
     * recipient, so two recipients print as to_users=[MsgEntity{...}, MsgEntity{...}]. The
     * recipient graph must not loop back to this entity, or the call recurses until
     * StackOverflowError.
     */
    @Override
    public String toString() {
        return "MsgEntity{" +
                "user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", role=" + role +
                ", level='" + level + '\'' +
                ", content='" + content + '\'' +
                ", gift_id='" + gift_id + '\'' +
                ", gift_name='" + gift_name + '\'' +
                ", gift_image='" + gift_image + '\'' +
                ", gift_special='" + gift_special + '\'' +
                ", drive_id='" + drive_id + '\'' +
                ", drive_name='" + drive_name + '\'' +
                ", drive_image='" + drive_image + '\'' +
                ", drive_special='" + drive_special + '\'' +
                ", gift_num='" + gift_num + '\'' +
                ", seat=" + seat +
                ", level_no='" + level_no + '\'' +
                ", noble_icon_image='" + noble_icon_image + '\'' +
                ", noble_lxrys='" + noble_lxrys + '\'' +
                ", is_anchor=" + is_anchor +
                ", box_image='" + box_image + '\'' +
                ", box_gift_name='" + box_gift_name + '\'' +
                ", box_special='" + box_special + '\'' +
                ", userlight='" + userlight + '\'' +
                ", userpop='" + userpop + '\'' +
                ", userandroidpop='" + userandroidpop + '\'' +
                ", is_cool=" + is_cool +
                ", is_official=" + is_manager +
                ", to_users=" + to_users +
                '}';
    }
}
