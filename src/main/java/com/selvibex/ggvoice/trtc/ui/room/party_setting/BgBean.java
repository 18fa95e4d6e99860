/*
 * Holds one selectable background: its id and image strings, plus a checked flag that starts false
 * and changes only through setChecked.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting;

public class BgBean {

    private String id;
    private String image;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
