/*
 * Holds hammerPrice as an int, hammerNum as a String and a playdetail text, with getters and
 * setters.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs;

public class EggsInfoBean {

    private int hammerPrice;
    /**
     * Unlike hammerPrice, this is a String and needs parsing before use as a count.
     */
    private String hammerNum;
    private String playdetail;

    public int getHammerPrice() {
        return hammerPrice;
    }

    public void setHammerPrice(int hammerPrice) {
        this.hammerPrice = hammerPrice;
    }

    public String getHammerNum() {
        return hammerNum;
    }

    public void setHammerNum(String hammerNum) {
        this.hammerNum = hammerNum;
    }

    public String getPlaydetail() {
        return playdetail;
    }

    public void setPlaydetail(String playdetail) {
        this.playdetail = playdetail;
    }
}
