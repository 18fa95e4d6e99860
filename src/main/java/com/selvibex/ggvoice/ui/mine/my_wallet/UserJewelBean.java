/*
 * Holds two balances as strings, jewel and sound_coin, each set and read through a plain getter
 * and setter with no checks.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet;

public class UserJewelBean {
    private String jewel;
    private String sound_coin;

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getSound_coin() {
        return sound_coin;
    }

    public void setSound_coin(String sound_coin) {
        this.sound_coin = sound_coin;
    }
}
