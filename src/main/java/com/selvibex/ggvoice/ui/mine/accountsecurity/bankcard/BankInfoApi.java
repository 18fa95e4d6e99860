/*
 * Supplies a request path with no parameters to EasyHttp; the reply fills Bean with an id, bank_no
 * and open_bank. All three are strings, so bank_no keeps leading zeros and is never checked or
 * reformatted here.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.bankcard;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class BankInfoApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/withdraw/bankInfo";
    }

    public static class Bean {

        private String id;
        private String bank_no;
        /**
         * Null when the reply omits it, and the getter returns it unchanged.
         */
        private String open_bank;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(String open_bank) {
            this.open_bank = open_bank;
        }
    }
}
