/*
 * Holds one ranking response: a redtime long and a list of DataBean rows, each with user_to_id,
 * avatar, nickname and total_price as strings. The row id field is user_to_id, while
 * GlobalRankRightBean uses user_id, so the two row types do not read the same key.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left;

import java.util.List;

public class GlobalRankBean {

    /**
     * A primitive long, so an absent value reads as 0.
     */
    private long redtime;
    private List<DataBean> data;

    public long getRedtime() {
        return redtime;
    }

    public void setRedtime(long redtime) {
        this.redtime = redtime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_to_id;
        private String avatar;
        private String nickname;
        /**
         * A string, so ordering or summing by it needs parsing first.
         */
        private String total_price;

        public String getUser_to_id() {
            return user_to_id;
        }

        public void setUser_to_id(String user_to_id) {
            this.user_to_id = user_to_id;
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

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }
    }
}
