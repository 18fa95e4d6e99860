/*
 * A seat emoji entry: a name and a gif_image string, held with plain getters and setters and no
 * checks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_seat_emoji;

public class SeatEmojiBean {

    private String name;
    private String gif_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }
}
