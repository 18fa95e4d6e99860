/*
 * Wraps a list of log entries; each entry holds nickname, money and createtime as strings with
 * plain getters and setters.
 */
package com.selvibex.ggvoice.ui.mine.invitation.log;

import java.util.List;

public class InvitationWithdrawLogBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String nickname;
        /**
         * money is text, not a number, so totals or comparisons need a parse, which throws on null
         * or non-numeric text.
         */
        private String money;
        private String createtime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
