/*
 * Requests one page of the invite ranking, ten rows per page, and describes each ranked row. Only
 * the page can be set; setParameters returns this for chaining.
 */
package com.galnera.application.ui.index4.invite.income;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class InviteListApi implements IRequestApi {

    private int page;
    /**
     * Fixed at 10; no setter changes it.
     */
    private int listrow = 10;

    public InviteListApi setParameters(int page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/inviteRankList";
    }

    public static class Bean {

        /**
         * index is a primitive int read from the reply's own index key, so a row without that key
         * reads 0.
         */
        private int index;
        private String avatar;
        private String nickname;
        /**
         * intro_num and sum arrive as strings, so any arithmetic or sorting on them needs parsing
         * first.
         */
        private String intro_num;
        private String sum;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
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

        public String getIntro_num() {
            return intro_num;
        }

        public void setIntro_num(String intro_num) {
            this.intro_num = intro_num;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}
