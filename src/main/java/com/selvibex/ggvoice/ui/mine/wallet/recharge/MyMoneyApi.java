/*
 * Request for the recharge configuration endpoint, taking one int type through setParameters; Bean
 * describes one returned option.
 */
package com.selvibex.ggvoice.ui.mine.wallet.recharge;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MyMoneyApi implements IRequestApi {

    private int type;

    /**
     * Returns this so the call can sit inside a chain.
     */
    public MyMoneyApi setParameters(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "Api/money/getRecharConfig";
    }

    public static class Bean {

        /**
         * id is a primitive int, so it reads 0 when unset.
         */
        private int id;
        private String jewel;
        private String money;
        /**
         * checked and editTextSelected are boxed Boolean, not boolean. They are null until set,
         * and using one directly in a condition unboxes it and throws on null. customValue
         * likewise starts null.
         */
        private Boolean checked;
        private Boolean editTextSelected;
        private String customValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJewel() {
            return jewel;
        }

        public void setJewel(String jewel) {
            this.jewel = jewel;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Boolean getChecked() {
            return checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public Boolean getEditTextSelected() {
            return editTextSelected;
        }

        public void setEditTextSelected(Boolean editTextSelected) {
            this.editTextSelected = editTextSelected;
        }

        public String getCustomValue() {
            return customValue;
        }

        public void setCustomValue(String customValue) {
            this.customValue = customValue;
        }
    }
}
