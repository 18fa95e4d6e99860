/*
 * Requests one page of the like list for a post and describes each liker row. Both id and page are
 * set together through setParameters. The page size is fixed at 30, with no setter to change it.
 */
package com.galnera.application.ui.index1.dynamic.like;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class LikeListApi implements IRequestApi {

    private int id;
    private int page;
    /**
     * 30 rows per page, more than the 10 used by the other list requests here.
     */
    private int listrow = 30;

    public LikeListApi setParameters(int id, int page) {
        this.id = id;
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/topicdongtai/good_list";
    }

    public static class Bean {

        private String avatar;
        private String nickname;
        private String createtime;
        /**
         * count is boxed, so it is null rather than 0 when its key is absent.
         */
        private Integer count;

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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
