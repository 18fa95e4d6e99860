/*
 * One result shown by the golden-eggs dialog: a gift's image, name and price, stored and returned
 * exactly as given, with no checks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.result;

public class EggsResultBean {

    private String image;
    private String gift_name;
    /**
     * Price is text, so it must be parsed before any sum or comparison.
     */
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
