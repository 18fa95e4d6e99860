/*
 * Holds one member's profile as ten strings and two ints, each with a plain getter and setter and
 * no checks. Numeric-sounding values such as wealth, charm and gift_num arrive as text, so any
 * arithmetic on them needs a parse, which fails on null or non-numeric text.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.info;

public class MemberInfoBean {
    private String id;
    private String avatar;
    private String nickname;
    private String gender;
    private String age;
    private String wealth;
    private String charm;
    private String gift_num;
    /**
     * createtime and logintime are raw strings that are never parsed here, so their format is
     * whatever the setter was given.
     */
    private String createtime;
    private String logintime;
    /**
     * role and my_role are separate ints, and both read 0 until set. Nothing here compares them,
     * so any rule that depends on both must read the two getters itself.
     */
    private int role;
    private int my_role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMy_role() {
        return my_role;
    }

    public void setMy_role(int my_role) {
        this.my_role = my_role;
    }
}
