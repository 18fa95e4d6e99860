/*
 * Fetches one comment together with a page of its replies and describes that reply. setParameters
 * sets the comment id and the reply page together, and listrow fixes the page size at 10. The Bean
 * holds the comment's own fields plus a child list of ChildBean entries, so one response yields
 * both the head comment and its replies. The parser builds each list element as a ChildBean from
 * the generic type of the child field.
 */
package com.galnera.application.ui.index1.dynamic.pinglun.detail;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class PingLunDetailApi implements IRequestApi {

    /**
     * Id of the comment to open, sent as a parameter; it is 0 until setParameters runs.
     */
    private int id;
    /**
     * Page of replies to fetch; left at 0 if never set.
     */
    private int page;
    private int listrow = 10;

    /**
     * Both values are set in one call, so changing only the page still means passing the id again.
     */
    public PingLunDetailApi setParameters(int id, int page) {
        this.id = id;
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/floor_info";
    }

    /**
     * Comment fields parsed by key name; every number is a boxed Integer, so any of them may be
     * null.
     */
    public static class Bean {

        private Integer id;
        private Integer dt_id;
        private String user_id;
        private String avatar;
        private String nickname;
        private Integer gender;
        private String content;
        private String createtime_text;
        private Integer goodnum;
        private Integer is_good;
        /**
         * answernumber is a count kept apart from child, and nothing here ties it to child.size();
         * one page holds at most the listrow value of replies.
         */
        private Integer answernumber;
        /**
         * Null when the reply lacks the key and empty when it sends an empty array, so readers
         * must handle both cases before iterating.
         */
        private List<ChildBean> child;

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

        public Integer getAnswernumber() {
            return answernumber;
        }

        public void setAnswernumber(Integer answernumber) {
            this.answernumber = answernumber;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One reply under the comment. It repeats the comment's fields except user_id,
         * answernumber and child, so a reply has no nested list of its own and the tree stops at
         * one level.
         */
        public static class ChildBean {

            private Integer id;
            private Integer dt_id;
            private String avatar;
            private String nickname;
            private Integer gender;
            private String content;
            private String createtime_text;
            private Integer goodnum;
            /**
             * Boxed like the parent's fields, so a missing is_good is null, not 0.
             */
            private Integer is_good;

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
        }
    }
}
