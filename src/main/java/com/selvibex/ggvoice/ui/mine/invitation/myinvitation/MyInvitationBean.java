/*
 * Wraps a list of entries; each entry holds nickname, u_id and bindtime as strings behind plain
 * getters and setters.
 */
package com.selvibex.ggvoice.ui.mine.invitation.myinvitation;

import java.util.List;

public class MyInvitationBean {
    /**
     * The list is null, not empty, until setData runs, and getData returns this same list object.
     * Callers must therefore check for null before reading its size.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String nickname;
        private String u_id;
        private String bindtime;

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

        public String getBindtime() {
            return bindtime;
        }

        public void setBindtime(String bindtime) {
            this.bindtime = bindtime;
        }
    }
}
