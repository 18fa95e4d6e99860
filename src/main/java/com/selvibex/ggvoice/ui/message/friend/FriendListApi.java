/*
 * Describes a paged friend-list request for the EasyHttp library: getApi supplies the path, and
 * the library sends the object's fields as request parameters. setType and setPage return this, so
 * they can be chained before the request goes out, and the nested Bean holds one entry of the
 * reply.
 */
package com.selvibex.ggvoice.ui.message.friend;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class FriendListApi implements IRequestApi {

    /**
     * Sent as 0 unless setType is called, since int fields start at zero.
     */
    private int type;
    private int page;
    /**
     * No setter touches this, so each request carries 10 here and only page and type vary between
     * calls.
     */
    private int listrow = 10;

    public FriendListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public FriendListApi setType(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Relative path, resolved by the library against its base URL.
        return "api/usercenter/getFriendList";
    }

    public static class Bean {

        private String user_id;
        private String fans_id;
        private String avatar;
        private String nickname;
        /**
         * The Integer fields stay null when the reply leaves them out, so unboxing one into an int
         * throws; check for null first.
         */
        private Integer gender;
        private Integer is_follow;
        private Integer is_hu;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFans_id() {
            return fans_id;
        }

        public void setFans_id(String fans_id) {
            this.fans_id = fans_id;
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

        public Integer getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(Integer is_follow) {
            this.is_follow = is_follow;
        }

        public Integer getIs_hu() {
            return is_hu;
        }

        public void setIs_hu(Integer is_hu) {
            this.is_hu = is_hu;
        }
    }
}
