/*
 * Holds image, title and desc strings, each with a plain getter and setter. All stay null until
 * set, and none is checked.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu;

public class GuizuChildBean {
    private String image;
    private String title;
    private String desc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
