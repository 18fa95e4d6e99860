/*
 * Fetches the Usersign config with no request parameters. The response maps onto Bean, which holds
 * sign counters, an is_sign flag and a list of ListDTO rows. Each row carries an id, title,
 * goldnum, checked state and next_day.
 */
package com.galnera.application.ui.index4.task.dialog;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class QianDaoConfigApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/Usersign/config";
    }

    public static final class Bean {

        /**
         * Both counters are ints and read as 0 when the response leaves them out.
         */
        private int sign_times;
        /**
         * is_sign is an int flag, so callers compare numbers rather than test a boolean; an absent
         * key reads as 0.
         */
        private int is_sign;
        private int sign_round_times;
        /**
         * Stays null if the response has no list, so callers must check it before iterating.
         */
        private List<ListDTO> list;

        public int getSign_times() {
            return sign_times;
        }

        public void setSign_times(int sign_times) {
            this.sign_times = sign_times;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getSign_round_times() {
            return sign_round_times;
        }

        public void setSign_round_times(int sign_round_times) {
            this.sign_round_times = sign_round_times;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One row of the list; field names must match the response keys for the row to fill.
         */
        public static class ListDTO {

            private int id;
            private String title;
            /**
             * goldnum is a String, so any arithmetic on it needs parsing first.
             */
            private String goldnum;
            /**
             * Boxed Boolean, so it is null when the server omits it; unboxing it straight to
             * boolean would then throw a NullPointerException.
             */
            private Boolean checked;
            /**
             * next_day is kept as a raw String.
             */
            private String next_day;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoldnum() {
                return goldnum;
            }

            public void setGoldnum(String goldnum) {
                this.goldnum = goldnum;
            }

            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            public String getNext_day() {
                return next_day;
            }

            public void setNext_day(String next_day) {
                this.next_day = next_day;
            }
        }
    }
}
