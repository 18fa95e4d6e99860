/*
 * Request for the pay configuration endpoint; Bean holds three boxed Integer switches:
 * recharge_switch, wechat_switch and alipay_switch.
 */
package com.selvibex.ggvoice.ui.mine.wallet.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PayWayConfigApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/money/payConfig";
    }

    public static class Bean {

        /**
         * The switches are Integer, so each is null when unset. Comparing them with equals or
         * after a null check avoids an unboxing exception.
         */
        private Integer recharge_switch;
        private Integer wechat_switch;
        private Integer alipay_switch;

        public Integer getRecharge_switch() {
            return recharge_switch;
        }

        public void setRecharge_switch(Integer recharge_switch) {
            this.recharge_switch = recharge_switch;
        }

        public Integer getWechat_switch() {
            return wechat_switch;
        }

        public void setWechat_switch(Integer wechat_switch) {
            this.wechat_switch = wechat_switch;
        }

        public Integer getAlipay_switch() {
            return alipay_switch;
        }

        public void setAlipay_switch(Integer alipay_switch) {
            this.alipay_switch = alipay_switch;
        }
    }
}
