/*
 * Requests one page of an invite list, with no user id among its parameters and ten rows per page.
 * Describes each row of the reply.
 */
package com.galnera.application.ui.index4.invite.my;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MyInviteListApi implements IRequestApi {

    private int page;
    private int listrow = 10;

    /**
     * Sets the page only; if this is left uncalled, page 0 is sent.
     */
    public MyInviteListApi setParameters(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/myInviteList";
    }

    public static class Bean {

        private String avatar;
        private String nickname;
        private String u_id;
        /**
         * create_time_text has one more underscore than createtime_text in the other beans; the
         * field name must match this reply's key exactly or the value stays null.
         */
        private String create_time_text;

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

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public void setCreate_time_text(String create_time_text) {
            this.create_time_text = create_time_text;
        }
    }
}
