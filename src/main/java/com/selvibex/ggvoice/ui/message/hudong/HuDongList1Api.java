/*
 * Describes a paged request for the EasyHttp library, which sends page and listrow as parameters
 * to the path from getApi. setPage returns this for chaining, and Bean holds one entry of the
 * reply with an avatar, nickname, gender and display time.
 */
package com.selvibex.ggvoice.ui.message.hudong;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class HuDongList1Api implements IRequestApi {

    private int page;
    /**
     * Never changed here, so each request carries 10 and only page varies between calls.
     */
    private int listrow = 10;

    public HuDongList1Api setPage(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/msg_answer";
    }

    public static class Bean {

        private String avatar;
        private String nickname;
        /**
         * Integer rather than int, so a missing gender reads as null instead of 0.
         */
        private Integer gender;
        private String createtime_text;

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

        public String getCreatetime_text() {
            return createtime_text;
        }

        public void setCreatetime_text(String createtime_text) {
            this.createtime_text = createtime_text;
        }
    }
}
