/*
 * Holds an int gender and three Strings (drive, hat and level); gender reads 0 and the Strings
 * read null until set, and code in the same package can reach the fields directly.
 */
package com.selvibex.ggvoice.trtc.ui.room;

public class SignBean {
    int gender;
    String drive;
    String hat;
    String level;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getHat() {
        return hat;
    }

    public void setHat(String hat) {
        this.hat = hat;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
