/*
 * Reads the device's music from MediaStore into Song objects and formats their durations. getmusic
 * queries four columns, copies each row into a new Song and fills durationS through formatTime.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music

import android.content.Context
import android.provider.MediaStore

/**
 * 本地音乐: the device's audio files, read from MediaStore.
 */
object LocalMusicUtils {

    /**
     * Every music file on external storage, ordered by title.
     */
    fun getmusic(context: Context): MutableList<Song> {
        val list = mutableListOf<Song>()
        // A null cursor returns the still-empty list instead of failing.
        val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION),
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE) ?: return list
        // use closes the cursor when the loop ends, even if a read throws.
        cursor.use {
            while (it.moveToNext()) {
                val song = Song()
                // Indexes 0 to 3 follow the projection order: id, title, data path, duration.
                song.id = it.getLong(0)
                song.name = it.getString(1)
                song.path = it.getString(2)
                song.durationS = formatTime(it.getInt(3))
                list.add(song)
            }
        }
        return list
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 185000 gives "03:05".
     */
    fun formatTime(time: Int): String {
        // Integer division drops the sub-second part and minutes are not capped at 59, e.g. 999
        // gives "00:00" and 5400000 gives "90:00".
        val seconds = time / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
