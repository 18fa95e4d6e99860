/*
 * Stores one item's display data: id, title, price, limit_day, two image addresses and a checked
 * flag. Unlike the bubble and drive beans it has no type field, and no logic sits between its
 * getters and setters.
 */
package com.selvibex.ggvoice.ui.mine.attire.hat;

public class HatBean {
    private String id;
    private String title;
    /**
     * price and limit_day are strings, so any sum or day count needs parsing by the caller and can
     * fail on text that is not a number.
     */
    private String price;
    private String limit_day;
    private String file_image;
    private String gif_image;
    /**
     * Starts false, and setting it on one bean leaves every other bean unchanged, so the holder of
     * the list keeps only one checked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit_day() {
        return limit_day;
    }

    public void setLimit_day(String limit_day) {
        this.limit_day = limit_day;
    }

    public String getFile_image() {
        return file_image;
    }

    public void setFile_image(String file_image) {
        this.file_image = file_image;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
