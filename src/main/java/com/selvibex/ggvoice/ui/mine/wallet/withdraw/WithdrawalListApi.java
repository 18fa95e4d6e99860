/*
 * Request for the withdrawal amount list, taking an int type. Bean is one option, with money and
 * real_money as strings plus checked, editTextSelected and customValue, which Withdrawal2Activity
 * sets to drive its grid.
 */
package com.selvibex.ggvoice.ui.mine.wallet.withdraw;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class WithdrawalListApi implements IRequestApi {

    private int type;

    public WithdrawalListApi setParameters(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/withdrawalConfigList";
    }

    public static class Bean {

        /**
         * id is a primitive int. The activity reserves -1 for its appended custom-amount entry and
         * treats 0 as nothing chosen.
         */
        private int id;
        private String money;
        private String real_money;
        /**
         * The boxed Boolean fields start null. The activity sets both to false on every loaded
         * entry before binding, but its appended entry gets them only through the first-entry step
         * or select.
         */
        private Boolean checked;
        private Boolean editTextSelected;
        /**
         * The activity reads customValue from the last entry on submit and treats null as empty.
         */
        private String customValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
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
