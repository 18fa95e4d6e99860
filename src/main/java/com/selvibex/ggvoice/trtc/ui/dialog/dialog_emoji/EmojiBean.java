/*
 * Holds a single gif_image string with a getter and setter.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji;

public class EmojiBean {

    private String gif_image;

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }
}
