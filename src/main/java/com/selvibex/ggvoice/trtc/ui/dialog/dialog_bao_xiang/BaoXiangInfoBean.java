/*
 * Holds a jewel string, a play-detail text and a list of pay options, each pairing a times count
 * with a price. It has plain getters and setters with no checks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang;

import java.util.List;

public class BaoXiangInfoBean {

    private String jewel;
    private String playdetail;
    private List<PayConfigBean> pay_config;

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getPlaydetail() {
        return playdetail;
    }

    public void setPlaydetail(String playdetail) {
        this.playdetail = playdetail;
    }

    public List<PayConfigBean> getPay_config() {
        return pay_config;
    }

    public void setPay_config(List<PayConfigBean> pay_config) {
        this.pay_config = pay_config;
    }

    /**
     * In one pay option, times is an int while price stays a String, so any arithmetic on price
     * needs parsing first.
     */
    public static class PayConfigBean {

        private int times;
        private String price;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
