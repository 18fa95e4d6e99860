/*
 * Request description for the money configuration endpoint: getApi gives the relative path, and
 * Bean is the shape of the response data. Bean nests two objects, money_to_jewel with a double
 * value and sign_gift with an int value.
 */
package com.selvibex.ggvoice.ui.mine.wallet.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MoneyConfigApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/money/moneyConfig";
    }

    /**
     * Either nested object is null when absent, so check the result of getMoney_to_jewel() or
     * getSign_gift() for null before calling getValue().
     */
    public static class Bean {

        private MoneyToJewelBean money_to_jewel;
        private SignGiftBean sign_gift;

        public MoneyToJewelBean getMoney_to_jewel() {
            return money_to_jewel;
        }

        public void setMoney_to_jewel(MoneyToJewelBean money_to_jewel) {
            this.money_to_jewel = money_to_jewel;
        }

        public SignGiftBean getSign_gift() {
            return sign_gift;
        }

        public void setSign_gift(SignGiftBean sign_gift) {
            this.sign_gift = sign_gift;
        }

        public static class MoneyToJewelBean {

            /**
             * A double, so a fractional value such as 0.5 keeps its fraction, while sign_gift's
             * value below is an int and holds whole numbers only.
             */
            private double value;

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        public static class SignGiftBean {

            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
