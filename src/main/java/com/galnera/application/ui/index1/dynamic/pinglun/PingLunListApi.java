/*
 * Requests one page of comments on a post and describes each comment row. setParameters sets the
 * post id and the page together, while listrow stays at 10. The HTTP library sends all three
 * fields as parameters to the path from getApi. Each row carries author, text, like data and a
 * reply summary.
 */
package com.galnera.application.ui.index1.dynamic.pinglun;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PingLunListApi implements IRequestApi {

    /**
     * Id of the post whose comments are listed; it is sent under the key dt_id, matching the field
     * name.
     */
    private int dt_id;
    private int page;
    private int listrow = 10;

    /**
     * Returns this so construction and parameters fit in one expression; page stays 0 if this is
     * never called.
     */
    public PingLunListApi setParameters(int dt_id, int page) {
        this.dt_id = dt_id;
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/Topicdongtai/answer_dt_lists";
    }

    public static class Bean {

        private Integer id;
        private Integer dt_id;
        private String user_id;
        /**
         * floor is held as a String even though the other counters in this bean are Integer.
         */
        private String floor;
        private String avatar;
        private String nickname;
        private Integer gender;
        private String content;
        private String createtime_text;
        private Integer goodnum;
        /**
         * is_good keeps the underscore of its key, unlike isgood in the post beans; each field
         * must match its own reply's key exactly or it stays null.
         */
        private Integer is_good;
        /**
         * childremark is a single string, not a list of replies like PingLunDetailApi.Bean.child.
         */
        private String childremark;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getDt_id() {
            return dt_id;
        }

        public void setDt_id(Integer dt_id) {
            this.dt_id = dt_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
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

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public void setCreatetime_text(String createtime_text) {
            this.createtime_text = createtime_text;
        }

        public Integer getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(Integer goodnum) {
            this.goodnum = goodnum;
        }

        public Integer getIs_good() {
            return is_good;
        }

        public void setIs_good(Integer is_good) {
            this.is_good = is_good;
        }

        public String getChildremark() {
            return childremark;
        }

        public void setChildremark(String childremark) {
            this.childremark = childremark;
        }
    }
}
