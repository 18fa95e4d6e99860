/*
 * A menu entry that pairs an int src with a display name; the constructor sets both, and the
 * setters can change either later.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_menu;

public class MenuBean {

    private int src;
    private String name;

    public MenuBean(int src, String name) {
        this.src = src;
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
