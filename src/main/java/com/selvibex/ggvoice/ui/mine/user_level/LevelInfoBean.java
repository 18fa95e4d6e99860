/*
 * User level details: avatar and nickname, a double level_rate, and level_start, level_end and
 * to_up_need as strings.
 */
package com.selvibex.ggvoice.ui.mine.user_level;

public class LevelInfoBean {
    private String avatar;
    private String nickname;
    /**
     * level_rate is a primitive double, so it reads 0.0 when unset. Its scale is not fixed here,
     * so check whether it is a fraction or a percent before drawing progress from it.
     */
    private double level_rate;
    /**
     * level_start, level_end and to_up_need are strings, so any arithmetic between them needs
     * parsing first.
     */
    private String level_start;
    private String level_end;
    private String to_up_need;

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

    public double getLevel_rate() {
        return level_rate;
    }

    public void setLevel_rate(double level_rate) {
        this.level_rate = level_rate;
    }

    public String getLevel_start() {
        return level_start;
    }

    public void setLevel_start(String level_start) {
        this.level_start = level_start;
    }

    public String getLevel_end() {
        return level_end;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public String getTo_up_need() {
        return to_up_need;
    }

    public void setTo_up_need(String to_up_need) {
        this.to_up_need = to_up_need;
    }
}
