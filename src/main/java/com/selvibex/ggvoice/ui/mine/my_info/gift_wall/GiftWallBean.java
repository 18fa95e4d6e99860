/*
 * Holds one gift wall entry made of image, name and number strings. GiftWallPresent fills a list
 * of these from a JSON array, and fastjson matches the JSON keys to the setter names.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall;

public class GiftWallBean {
    private String image;
    private String name;
    private String number;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
