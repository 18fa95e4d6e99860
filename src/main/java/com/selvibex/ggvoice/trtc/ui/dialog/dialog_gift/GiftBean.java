/*
 * Holds one gift: id, name, image, special and price, all strings, plus a checked flag, with
 * getters and setters only.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift;

public class GiftBean {

    private String id;
    private String name;
    private String image;
    private String special;
    /**
     * Because price is a String, comparing or summing prices needs parsing first.
     */
    private String price;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
