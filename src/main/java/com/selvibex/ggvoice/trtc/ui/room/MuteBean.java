/*
 * Holds an int is_notalk and a long notalk_time, both 0 until set. The fields are package-private,
 * so code in the same package can bypass the accessors.
 */
package com.selvibex.ggvoice.trtc.ui.room;

public class MuteBean {
    int is_notalk;
    long notalk_time;

    public int getIs_notalk() {
        return is_notalk;
    }

    public void setIs_notalk(int is_notalk) {
        this.is_notalk = is_notalk;
    }

    public long getNotalk_time() {
        return notalk_time;
    }

    public void setNotalk_time(long notalk_time) {
        this.notalk_time = notalk_time;
    }
}
