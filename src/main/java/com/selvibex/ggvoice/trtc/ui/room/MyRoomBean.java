/*
 * A room entry with id, name and logo plus an is_new marker; values are stored and returned as
 * given.
 */
package com.selvibex.ggvoice.trtc.ui.room;

public class MyRoomBean {

    private String id;
    /**
     * An int rather than a boolean, so callers compare it to a number; it reads 0 when never set.
     */
    private int is_new;
    private String party_name;
    private String party_logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }
}
