/*
 * Carries ranking data as six lists of RankListkBean entries, one pair for each of three periods
 * (day, week and month), with one list of each pair prefixed get and the other to. All six lists
 * stay null until set, and the getters return the stored list itself, so a caller that edits a
 * returned list changes the bean. Each entry is a flat record of strings and two ints, with no
 * logic of its own.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank;

import java.util.List;

public class RankBean {

    /**
     * Under JavaBeans naming the accessor getGetRankListDay maps to a property called
     * getRankListDay, which matches this field. Renaming either side breaks that match, and the
     * same holds for the five lists below.
     */
    private List<RankListkBean> getRankListDay;
    private List<RankListkBean> toRankListDay;
    private List<RankListkBean> getRankListWeek;
    private List<RankListkBean> toRankListWeek;
    private List<RankListkBean> getRankListMonth;
    private List<RankListkBean> toRankListMonth;

    /**
     * Returns null when no day list was set, so callers that iterate must check for null first.
     */
    public List<RankListkBean> getGetRankListDay() {
        return getRankListDay;
    }

    public void setGetRankListDay(List<RankListkBean> getRankListDay) {
        this.getRankListDay = getRankListDay;
    }

    public List<RankListkBean> getToRankListDay() {
        return toRankListDay;
    }

    public void setToRankListDay(List<RankListkBean> toRankListDay) {
        this.toRankListDay = toRankListDay;
    }

    public List<RankListkBean> getGetRankListWeek() {
        return getRankListWeek;
    }

    public void setGetRankListWeek(List<RankListkBean> getRankListWeek) {
        this.getRankListWeek = getRankListWeek;
    }

    public List<RankListkBean> getToRankListWeek() {
        return toRankListWeek;
    }

    public void setToRankListWeek(List<RankListkBean> toRankListWeek) {
        this.toRankListWeek = toRankListWeek;
    }

    public List<RankListkBean> getGetRankListMonth() {
        return getRankListMonth;
    }

    public void setGetRankListMonth(List<RankListkBean> getRankListMonth) {
        this.getRankListMonth = getRankListMonth;
    }

    public List<RankListkBean> getToRankListMonth() {
        return toRankListMonth;
    }

    public void setToRankListMonth(List<RankListkBean> toRankListMonth) {
        this.toRankListMonth = toRankListMonth;
    }

    /**
     * Static, so instances can be created without an enclosing RankBean.
     */
    public static class RankListkBean {
        /**
         * A primitive int, so a row whose rank was never set reads 0 rather than null; the same
         * goes for gender.
         */
        private int rank;
        /**
         * Apart from rank and gender, every field is a String and is null until set. Any numeric
         * use of one needs an explicit parse, which can throw NumberFormatException.
         */
        private String user_id;
        private String avatar;
        private String nickname;
        private int gender;
        private String level;
        private String jewel;
        private String id;
        private String charm_level;
        private String wealth_level;
        private String charm_image;
        private String charm_color;
        private String wealth_image;
        private String wealth_color;

        /**
         * Plain accessors follow. None of them validates or copies, so setting null simply stores
         * null.
         */
        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getJewel() {
            return jewel;
        }

        public void setJewel(String jewel) {
            this.jewel = jewel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCharm_level() {
            return charm_level;
        }

        public void setCharm_level(String charm_level) {
            this.charm_level = charm_level;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }

        public String getCharm_image() {
            return charm_image;
        }

        public void setCharm_image(String charm_image) {
            this.charm_image = charm_image;
        }

        public String getCharm_color() {
            return charm_color;
        }

        public void setCharm_color(String charm_color) {
            this.charm_color = charm_color;
        }

        public String getWealth_image() {
            return wealth_image;
        }

        public void setWealth_image(String wealth_image) {
            this.wealth_image = wealth_image;
        }

        public String getWealth_color() {
            return wealth_color;
        }

        public void setWealth_color(String wealth_color) {
            this.wealth_color = wealth_color;
        }
    }
}
