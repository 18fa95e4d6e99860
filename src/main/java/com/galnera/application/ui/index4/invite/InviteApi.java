/*
 * Request for inviteInfo that takes one keyword string, set through the chainable setParameters.
 * The nested Bean is a plain holder of seven string fields, each with one getter and one setter;
 * nothing in this file fills or reads it, and the request class does not refer to it.
 */
package com.galnera.application.ui.index4.invite;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class InviteApi implements IRequestApi {

    /**
     * The only field of the request class, and null until setParameters runs.
     */
    private String keyword;

    public InviteApi setParameters(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/inviteInfo";
    }

    /**
     * Declared static, so a Bean can be created without an InviteApi instance.
     */
    public static final class Bean {

        private String invite_no;
        /**
         * Money amounts are kept as strings, so any arithmetic on them needs a parse first.
         */
        private String today_money;
        private String total_money;
        /**
         * Counts are strings too, like the amounts, and hold whatever text was set.
         */
        private String week_now_num;
        private String last_week_num;
        private String total_num;
        /**
         * Stored as a string like the other six fields.
         */
        private String invite_rule;

        public String getInvite_no() {
            return invite_no;
        }

        public void setInvite_no(String invite_no) {
            this.invite_no = invite_no;
        }

        public String getToday_money() {
            return today_money;
        }

        public void setToday_money(String today_money) {
            this.today_money = today_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getWeek_now_num() {
            return week_now_num;
        }

        public void setWeek_now_num(String week_now_num) {
            this.week_now_num = week_now_num;
        }

        public String getLast_week_num() {
            return last_week_num;
        }

        public void setLast_week_num(String last_week_num) {
            this.last_week_num = last_week_num;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getInvite_rule() {
            return invite_rule;
        }

        public void setInvite_rule(String invite_rule) {
            this.invite_rule = invite_rule;
        }
    }
}
