package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music;

/**
 * 本地音乐 (a song of the room's background-music list, saved as JSON with its flags)
 */
public class Song {
    public long id;
    public String name;
    public String path;
    public String durationS;
    public boolean playing;
    public boolean isChecked;
    public boolean edit;

    public boolean isEdit() {
        return edit;
    }
}
