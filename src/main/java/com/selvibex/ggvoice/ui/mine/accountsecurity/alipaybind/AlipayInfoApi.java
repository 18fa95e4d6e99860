/*
 * Supplies only a request path to EasyHttp and carries no parameters. The reply maps onto Bean,
 * whose id and pay_no are kept as strings, so pay_no keeps any leading zeros or letters it arrives
 * with.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.alipaybind;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class AlipayInfoApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/withdraw/alipayInfo";
    }

    public static class Bean {

        private String id;
        private String pay_no;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPay_no() {
            return pay_no;
        }

        public void setPay_no(String pay_no) {
            this.pay_no = pay_no;
        }
    }
}
