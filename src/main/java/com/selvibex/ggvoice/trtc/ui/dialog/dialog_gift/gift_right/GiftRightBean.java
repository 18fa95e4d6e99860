/*
 * Holds a name, a content string and a checked flag; GiftCountPickedCallback shows name in the
 * count label.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right;

public class GiftRightBean {

    private String name;
    private String content;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns the same value as isChecked, since both getters read the one field.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
