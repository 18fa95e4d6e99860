/*
 * Holds one bag item: id, name, image, gif_image and value as strings, a number count as an int
 * and a checked flag.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift;

public class BagBean {

    private String id;
    private String name;
    private String image;
    private String gif_image;
    private String value;
    /**
     * GiveAllBagGiftsConfirmCallback sends this whole count, turned into a string, when giving the
     * first item.
     */
    private int number;
    /**
     * checked starts false; GiveAllBagGiftsConfirmCallback sets it true on the first item after
     * giving it.
     */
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

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
