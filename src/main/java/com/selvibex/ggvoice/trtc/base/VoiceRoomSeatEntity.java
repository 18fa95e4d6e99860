/*
 * Mutable bean for one seat's display state: an index given to the only constructor (and settable
 * later), flags for used, closed and the two mute kinds, the seated user's id, name, avatar and
 * sign, plus room_type and checked. Every field other than index starts at its Java default
 * (false, 0 or null) until a setter fills it. All fields are primitives or String, so an instance
 * serializes whole.
 */
package com.selvibex.ggvoice.trtc.base;

import java.io.Serializable;

/**
 * One seat as the room screen draws it: filled from the voice room's seat list and the seated user's profile.
 * checked is the seat's selection in the gift dialogs; room_type is stamped on by the screen for its dialogs.
 */
public class VoiceRoomSeatEntity implements Serializable {

    /**
     * Seat position; the one constructor requires it, so every entity carries an index from the
     * moment it is built.
     */
    private int index;
    private boolean used;
    private boolean close;
    private boolean mute;
    /**
     * Separate from mute; nothing in this class ties the two, so either can be true alone.
     */
    private boolean muteT;
    /**
     * Nothing here links userId to used, so a free seat's userId is simply whatever was last set,
     * or null if never set.
     */
    private String userId;
    private String userName;
    private String userAvatar;
    private String sign;
    private int room_type;
    /**
     * Read through getChecked (not isChecked); it stays false until a setter changes it.
     */
    private boolean checked;

    public VoiceRoomSeatEntity(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMuteT() {
        return muteT;
    }

    public void setMuteT(boolean muteT) {
        this.muteT = muteT;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
