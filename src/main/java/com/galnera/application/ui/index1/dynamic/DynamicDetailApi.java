/*
 * Fetches one post by its id and describes the detail reply. The only request parameter is id, set
 * through setParameters before sending; getApi gives the path the HTTP library joins to its base
 * URL. The Bean has nearly the same fields as DynamicListBean but uses Integer for most numbers,
 * so absent keys come back as null instead of 0.
 */
package com.galnera.application.ui.index1.dynamic;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class DynamicDetailApi implements IRequestApi {

    /**
     * Post id to look up; it defaults to 0 when setParameters is never called.
     */
    private int id;

    public DynamicDetailApi setParameters(int id) {
        this.id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/info";
    }

    public static class Bean {

        /**
         * id stays a primitive, so an absent key reads 0, unlike the boxed fields below.
         */
        private int id;
        private String user_id;
        private String avatar;
        private String nickname;
        /**
         * Boxed Integer fields are null when their key is missing; in that case, unboxing one into
         * an int, as in int n = bean.getGoodnum(), throws NullPointerException.
         */
        private Integer gender;
        private String content;
        /**
         * images is one string and is parsed no further here.
         */
        private String images;
        private Integer topic_id;
        private String topic_name;
        private String createtime_text;
        private Integer goodnum;
        private Integer isgood;
        /**
         * answernum and answernumber are two separate fields, each filled only from its own key; a
         * reply that sends just one of them leaves the other null.
         */
        private Integer answernum;
        private Integer answernumber;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public Integer getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(Integer topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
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

        public Integer getIsgood() {
            return isgood;
        }

        public void setIsgood(Integer isgood) {
            this.isgood = isgood;
        }

        public Integer getAnswernum() {
            return answernum;
        }

        public void setAnswernum(Integer answernum) {
            this.answernum = answernum;
        }

        public Integer getAnswernumber() {
            return answernumber;
        }

        public void setAnswernumber(Integer answernumber) {
            this.answernumber = answernumber;
        }
    }
}
