/*
 * Holds a sumvalue total, one bigshow entry and a list of entries, each naming an image, a gift
 * name, a number and a price. BigshowBean and ListBean carry the same four fields but differ in
 * their number types.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.result;

import java.util.List;

public class BaoXiangResultBean {

    /**
     * sumvalue is never recomputed from list; only setSumvalue changes it.
     */
    private int sumvalue;
    private BigshowBean bigshow;
    private List<ListBean> list;

    public int getSumvalue() {
        return sumvalue;
    }

    public void setSumvalue(int sumvalue) {
        this.sumvalue = sumvalue;
    }

    public BigshowBean getBigshow() {
        return bigshow;
    }

    public void setBigshow(BigshowBean bigshow) {
        this.bigshow = bigshow;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class BigshowBean {

        private String image;
        private String gift_name;
        /**
         * This is an Integer, not an int, so number stays null when never set, and unboxing it
         * into an int then throws.
         */
        private Integer number;
        private Integer price;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }
    }

    public static class ListBean {

        private String image;
        private String gift_name;
        /**
         * This is a plain int, so an unset number reads as 0, unlike BigshowBean's Integer.
         */
        private int number;
        private int price;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
