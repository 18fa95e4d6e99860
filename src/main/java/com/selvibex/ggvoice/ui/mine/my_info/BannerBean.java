/*
 * Holds a single imageurl string behind a plain getter and setter.
 */
package com.selvibex.ggvoice.ui.mine.my_info;

public class BannerBean {
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
