/*
 * Fetches the stored verification record with no parameters and describes it: name, card number
 * and a status code.
 */
package com.galnera.application.ui.index4.authenticationcenter.realname;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class RealNameInfoApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/realNameInfo";
    }

    public static class Bean {

        private String truename;
        private String idcard;
        /**
         * status is boxed, so it is null when the reply has no status key; code that compares it
         * must check for null before unboxing.
         */
        private Integer status;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
