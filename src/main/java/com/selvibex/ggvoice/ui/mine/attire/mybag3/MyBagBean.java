/*
 * Holds one bag entry as plain mutable fields, each with a getter and setter pair, so a JSON
 * mapper or a caller can fill it one field at a time. No method checks or converts a value.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3;

public class MyBagBean {
    private String id;
    private String title;
    private String file_image;
    private String gif_image;
    private String dtime;
    /**
     * is_using is an int, so it reads 0 until set and, unlike the string fields, can never be
     * null.
     */
    private int is_using;
    /**
     * checked starts false on each new instance and changes only through setChecked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_image() {
        return file_image;
    }

    public void setFile_image(String file_image) {
        this.file_image = file_image;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public int getIs_using() {
        return is_using;
    }

    public void setIs_using(int is_using) {
        this.is_using = is_using;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
