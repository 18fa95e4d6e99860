/*
 * Request for the recharge endpoint, carrying rechar_id, type and custom_money.
 */
package com.selvibex.ggvoice.ui.mine.wallet.recharge;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class GoldChargeApi implements IRequestApi {

    private int rechar_id;
    private String type;
    private String custom_money;

    /**
     * setRechar_id and setType return this, so their calls chain; setCustom_money returns void and
     * ends a chain.
     */
    public GoldChargeApi setRechar_id(int rechar_id) {
        this.rechar_id = rechar_id;
        return this;
    }

    public GoldChargeApi setType(String type) {
        this.type = type;
        return this;
    }

    public String getCustom_money() {
        return custom_money;
    }

    public void setCustom_money(String custom_money) {
        this.custom_money = custom_money;
    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/money/recharge";
    }
}
